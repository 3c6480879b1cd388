// Stand-in: hermes' application-context helper (strings of the app's resources).
package com.nd.hy.android.hermes.frame.base;

import android.content.Context;

import com.nd.smartcan.frame.util.AppContextUtils;

public final class AppContextUtil {
    private AppContextUtil() {
    }

    public static Context getContext() {
        return AppContextUtils.getContext();
    }

    public static String getString(int resId) {
        return getContext().getString(resId);
    }

    public static String getString(int resId, Object... args) {
        return getContext().getString(resId, args);
    }

    /** The application context comes from the platform's holder; nothing else to keep. */
    public static void init(Context context) {
    }

    public static void setIsReady(boolean ready) {
        sReady = ready;
    }

    private static boolean sReady;
}
