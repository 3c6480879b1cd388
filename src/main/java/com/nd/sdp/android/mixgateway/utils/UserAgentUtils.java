/*
 * Builds the User-Agent for gateway requests from the app's package name and version and the
 * device's Android release and model.
 */
package com.nd.sdp.android.mixgateway.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * 网关请求的 User-Agent："&lt;包名&gt;/&lt;版本&gt; (Android &lt;版本&gt;; &lt;机型&gt;)"
 */
public final class UserAgentUtils {
    private UserAgentUtils() {
    }

    public static String getMafUserAgent(Context context) {
        String version = "";
        try {
            // Flags 0 ask for basic package info; versionName may still be null, which becomes
            // empty below.
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "";
        }
        // Gives e.g. "pkg/1.0 (Android 9; model)"; an unknown package gives "pkg/ (Android 9;
        // model)".
        return context.getPackageName() + "/" + (version == null ? "" : version)
                + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }
}
