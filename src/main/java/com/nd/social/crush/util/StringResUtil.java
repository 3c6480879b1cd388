package com.nd.social.crush.util;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;

public class StringResUtil {
    /**
     * Returns null when the app context is unavailable or resId is unknown; callers must allow for
     * null.
     */
    public static String getStringRes(int resId) {
        try {
            Context mContext = AppFactory.instance().getApplicationContext();
            return mContext.getString(resId);
        } catch (Exception e) {
            return null;
        }
    }
}
