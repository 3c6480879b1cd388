/*
 * Reads the signed-in user from the UCManager singleton: the guest flag, the uid and a display
 * name. Each static method queries the manager again on every call, so results follow login
 * changes. getInstance lazily creates one instance through a holder class, but the constructor is
 * public and the class has no fields.
 */
package com.nd.sdp.android.guard.config;

import com.nd.android.mycontact.common.UserHelper;
import com.nd.smartcan.accountclient.UCManager;

/**
 * 全局变量帮助类
 */
public class GlobalHelper {
    private static class SingletonHolder {
        public static final GlobalHelper INSTANCE = new GlobalHelper();
    }

    public GlobalHelper() {
    }

    public static GlobalHelper getInstance() {
        return GlobalHelper.SingletonHolder.INSTANCE;
    }

    /**
     * 是否是游客模式
     */
    public static boolean isGuestMode() {
        return UCManager.getInstance().isGuest();
    }

    /**
     * 获取uid（无当前用户时返回0）
     */
    public static long getUid() {
        // The null checks on the current user and on its user object make this return 0 rather
        // than throw when no one is signed in.
        return UCManager.getInstance().getCurrentUser() != null && UCManager.getInstance().getCurrentUser().getUser() != null ? UCManager.getInstance().getCurrentUser().getUser().getUid() : 0;
    }

    /**
     * 获取显示的名字
     */
    public static String getShowName() {
        if (UCManager.getInstance().getCurrentUser() == null || UCManager.getInstance().getCurrentUser().getUser() == null) {
            // With no user, getUid() yields 0, so this returns the string "0".
            return getUid() + "";
        }
        return UserHelper.getUserDisplayName(UCManager.getInstance().getCurrentUser().getUser());
    }

}
