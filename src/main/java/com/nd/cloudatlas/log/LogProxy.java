/*
 * Sends every SDK log line to android.util.Log under the single tag "CloudAtlas".
 */
package com.nd.cloudatlas.log;

import android.util.Log;

/**
 * SDK 日志
 */
public final class LogProxy {
    private static final String TAG = "CloudAtlas";

    private LogProxy() {
    }

    public static void d(String msg) {
        // String.valueOf turns a null message into the text "null" before it reaches Log.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String msg, Throwable t) {
        Log.e(TAG, String.valueOf(msg), t);
    }
}
