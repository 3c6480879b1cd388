/*
 * Reads the signed-in user from the account SDK's UCManager and derives its uid, as a number or as
 * text, plus a display name. Failures become null, 0 or an empty string instead of exceptions.
 */
package com.nd.module_birthdaywishes.sdk.date;

import android.text.TextUtils;
import android.util.Log;

import com.nd.module_birthdaywishes.view.utils.CommonUtils;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;

import java.util.Map;

/**
 * 用户工具类
 */
public final class UserUtils {
    /**
     * 返回当前用户，从Account
     *
     * @return CurrentUser
     */
    public static final CurrentUser getCurrentUser2() {
        // Any exception from the account manager is logged and yields null, which the uid helpers
        // treat as no user.
        CurrentUser user = null;
        try {
            user = UCManager.getInstance().getCurrentUser();
        } catch (Exception e) {
            Log.e("ImUtil", "getCurrentUser Exception", e);
        }
        return user;
    }

    public static long getCurrentUid() {
        // Returns 0 when there is no current user or no inner User. Only NullPointerException is
        // caught here, while getCurrentUidString catches every Exception.
        long uid = 0;
        try {
            CurrentUser currentUser = getCurrentUser2();
            if (null != currentUser && null != currentUser.getUser()) {
                uid = currentUser.getUser().getUid();
            }
        } catch (NullPointerException e) {
            Log.e("ImUtil", "getCurrentUid Exception", e);
        }

        return uid;
    }

    public static String getCurrentUidString() {
        String strUid = "";
        try {
            CurrentUser currentUser = getCurrentUser2();
            if (null != currentUser && null != currentUser.getUser()) {
                strUid = String.valueOf(currentUser.getUser().getUid());
            }
        } catch (Exception ne) {
            Log.e("ImUtil", ne.toString());
        }

        return strUid;
    }

    /**
     * 获取用户搜索结果的显示名称
     *
     * 优先考虑：nickname
     * 中文：real_name
     * 其他：real_name_full
     * 如果都没有，则显示uid
     * @param user
     * @return
     */
    public static String getDisplayName(User user){
        // Tries the nickname first. If that is empty and org extension info exists, it takes
        // real_name when the system language starts with zh (for example zh-CN), or real_name_full
        // for any other language. If the name is still empty, it uses the uid as text.
        if(user == null){
            return null;
        }
        String displayName = user.getNickName();
        if(TextUtils.isEmpty(displayName)){
            Map<String,Object> orgExInfo = user.getOrgExInfo();
            if(orgExInfo != null) {
                String sysLang = CommonUtils.getCurrSysLanguage();
                if (sysLang.startsWith("zh")) {
                    if (orgExInfo.containsKey("real_name")) {
                        // String.valueOf turns a null stored under the key into the text null,
                        // which is not empty, so the uid fallback is then skipped.
                        displayName = String.valueOf(orgExInfo.get("real_name"));
                    }
                } else {
                    if (orgExInfo.containsKey("real_name_full")) {
                        displayName = String.valueOf(orgExInfo.get("real_name_full"));
                    }
                }
            }
            if(TextUtils.isEmpty(displayName)){
                displayName = String.valueOf(user.getUid());
            }
        }
        return displayName;
    }
}
