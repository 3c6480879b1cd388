/*
 * Writes a throwable's full stack trace as one warning under the tag EleVideo.
 */
package com.nd.sdp.ele.android.video.common.log;

import android.util.Log;

/**
 * The video module's log.
 */
public class Logger {
    private static final String TAG = "EleVideo";

    public static void printStackTrace(Throwable throwable) {
        Log.w(TAG, Log.getStackTraceString(throwable));
    }
}
