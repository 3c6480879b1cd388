/*
 * Issues the floating button's two network requests through StarCommandHelper.doHttpCommand. Each
 * wraps a StarRequest whose execute does a GET through getDao and hands the parsed entity to the
 * caller's StarCallBack. getFloatingBtnParams fetches the button list with client identification
 * headers. queryTaskFinish checks one button's completion URL for the current user, and getUserId
 * supplies the uid put into that URL.
 */
package com.nd.sdp.android.floatingbtn.command;

import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.nd.sdp.android.floatingbtn.entity.FloatingBtnFinishState;
import com.nd.sdp.android.floatingbtn.entity.FloatingBtnSequences;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.dao.StarCommandHelper;
import com.nd.sdp.star.starmodule.dao.StarRequest;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.HashMap;
import java.util.Map;

public class FloatingBtnCmd {


    /**
     * A null or empty URL starts no request, so the callback is never called for that index. The
     * index plays no part in the request and is only copied onto the result.
     */
    public static void queryTaskFinish(final String strTaskCheckUrl, final int index, StarCallBack<FloatingBtnFinishState> callBack) {
        if (!TextUtils.isEmpty(strTaskCheckUrl)) {
            StarCommandHelper.doHttpCommand(new StarRequest<FloatingBtnFinishState>() {

                @Override
                public FloatingBtnFinishState execute() throws Exception {
                    //真正对任务完成情况进行查询
                    FloatingBtnFinishState btnFinishState = getDao().doGet(
                            strTaskCheckUrl.replace("{uid}", Long.toString(FloatingBtnCmd.getUserId())),
                            null, FloatingBtnFinishState.class);
                    //在请求后的结果类里记录该类对应的第几个请求结果
                    btnFinishState.setIndex(index);
                    return btnFinishState;
                }
            }, callBack);
        }
    }


    public static void getFloatingBtnParams(StarCallBack<FloatingBtnSequences> callBack) {
        StarCommandHelper.doHttpCommand(new StarRequest<FloatingBtnSequences>() {

            @Override
            public FloatingBtnSequences execute() throws Exception {
                // AppId and AppVer need an application context and are left out without one. If
                // the app's own package is not found, the exception is swallowed and only AppVer
                // is missing; the request still goes out.
                Map<String, String> headers=new HashMap<>();
                if (AppContextUtils.getContext()!=null) {
                    String AppId=AppContextUtils.getContext().getPackageName();
                    headers.put("AppId",AppId);

                    try {
                        String AppVer = AppContextUtils.getContext().getPackageManager().getPackageInfo(AppId, 0).versionName;
                        headers.put("AppVer", AppVer);
                    } catch (PackageManager.NameNotFoundException e) {
                    }

                }
                headers.put("SysName", "ANDROID");
                headers.put("SysVer", Build.VERSION.RELEASE);
                headers.put("ComponentId", "com.nd.sdp.android.floating-button-android");
                headers.put("ComponentVer", "0.1.8.c848e2e");

                Map<String,Object> headersParam= new HashMap<>();
                HashMap<String, String> realHeaders= new HashMap<>(headers);
                headersParam.put("$headers",realHeaders);


                FloatingBtnSequences btnSequences = getDao().doGet(URLConstant.FLOATING_BTN_LIST_URL,headersParam,
                        FloatingBtnSequences.class);
                return btnSequences;
            }
        }, callBack);
    }

    /**
     * Returns 0 instead of reading a uid when there is no current user or it holds no user object.
     */
    public static long getUserId() {
        long lUserId = 0;
        if (UCManager.getInstance().getCurrentUser() != null &&
                UCManager.getInstance().getCurrentUser().getUser() != null) {
            lUserId = UCManager.getInstance().getCurrentUser().getUser().getUid();
        }
        return lUserId;
    }
}
