// Stand-in: the platform's logger (com.nd.smartcan.commons.util.logger.Logger); writes to android.util.Log.
package com.nd.smartcan.commons.util.logger;

import android.util.Log;

public final class Logger {

    private Logger() {
    }

    private static String tag(Class<?> cls) {
        return cls == null ? "null" : cls.getSimpleName();
    }

    private static String text(String msg) {
        return msg == null ? "null" : msg;
    }

    public static void v(String tag, String msg) {
        Log.v(tag, text(msg));
    }

    public static void v(Class<?> cls, String msg) {
        v(tag(cls), msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, text(msg));
    }

    public static void d(Class<?> cls, String msg) {
        d(tag(cls), msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, text(msg));
    }

    public static void i(Class<?> cls, String msg) {
        i(tag(cls), msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, text(msg));
    }

    public static void w(Class<?> cls, String msg) {
        w(tag(cls), msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, text(msg));
    }

    public static void e(Class<?> cls, String msg) {
        e(tag(cls), msg);
    }
}
