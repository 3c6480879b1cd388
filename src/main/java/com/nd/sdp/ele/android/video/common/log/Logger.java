package com.nd.sdp.ele.android.video.common.log;

import android.util.Log;

public class Logger {
    private static final String TAG = "ele-video";

    public static void printStackTrace(Throwable throwable) {
        Log.e(TAG, Log.getStackTraceString(throwable));
    }
}
