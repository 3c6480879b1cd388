/*
 * Resolves the app key and version name at startup and caches both in static fields, which the
 * getters then return without asking the package manager again. getAppKey stays null until
 * resolveAppKey succeeds, and getVersionName stays null until resolveVersionName has run.
 */
package com.nd.cloudatlas.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.nd.cloudatlas.log.LogProxy;

/**
 * 应用信息：AppKey（参数优先，否则取 manifest 的 meta-data CLOUDATLAS_APPKEY）与版本名
 */
public final class AppInfoResolver {
    private static final String META_APP_KEY = "CLOUDATLAS_APPKEY";
    private static String sAppKey;
    private static String sVersionName;

    private AppInfoResolver() {
    }

    /**
     * An explicit key wins, and only an empty one falls back to the manifest. If both are empty,
     * the method logs, returns null and leaves any earlier cached key in place.
     */
    public static String resolveAppKey(Context context, String appKey) {
        if (TextUtils.isEmpty(appKey)) {
            try {
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                appKey = info.metaData != null ? info.metaData.getString(META_APP_KEY) : null;
            } catch (PackageManager.NameNotFoundException e) {
                appKey = null;
            }
        }
        if (TextUtils.isEmpty(appKey)) {
            LogProxy.e("AppKey is empty");
            return null;
        }
        sAppKey = appKey;
        return appKey;
    }

    public static String resolveVersionName(Context context) {
        try {
            sVersionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            sVersionName = null;
        }
        // A missing package and a null versionName both end as "", so the cached value is non-null
        // once this method has run.
        if (sVersionName == null) {
            sVersionName = "";
        }
        return sVersionName;
    }

    public static String getAppKey() {
        return sAppKey;
    }

    public static String getVersionName() {
        return sVersionName;
    }
}
