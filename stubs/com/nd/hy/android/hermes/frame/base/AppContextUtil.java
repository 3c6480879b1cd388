// Stand-in: the hermes frame's holder of the application context.
package com.nd.hy.android.hermes.frame.base;

import android.content.Context;

public final class AppContextUtil {
    private static Context sContext;
    private static boolean sReady;

    private AppContextUtil() {
    }

    public static void init(Context context) {
        sContext = context == null ? null : context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }

    public static void setIsReady(boolean ready) {
        sReady = ready;
    }

    public static boolean isReady() {
        return sReady;
    }

    public static String getString(int resId) {
        return sContext.getString(resId);
    }

    public static String getString(int resId, Object... args) {
        return sContext.getString(resId, args);
    }
}
