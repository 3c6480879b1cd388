/*
 * Schedules two timed tasks on the looper of the thread that calls init: a session-end upload,
 * restarted on each begin call, and a session split at the next midnight in GMT+8. Until init
 * runs, every scheduling call does nothing.
 */
package com.nd.cloudatlas;

import android.os.Handler;
import android.os.Looper;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 会话的定时：界面离开超过续用时长后上报；到次日零点（东八区）切分会话
 */
final class SessionExpireUploadHelper {
    private static Handler sHandler;

    private static final Runnable SESSION_END = new Runnable() {
        @Override
        public void run() {
            CollectedDataUploader.triggerDataUpload();
        }
    };

    private static final Runnable ACROSS_DAY = new Runnable() {
        @Override
        public void run() {
            CloudAtlasImpl.createNewSessionForAcrossDay();
        }
    };

    private SessionExpireUploadHelper() {
    }

    /**
     * 在上报线程中调用，定时在该线程执行
     */
    static void init() {
        // Binds to the caller's looper, so both tasks run on the thread that called init.
        sHandler = new Handler(Looper.myLooper());
        beginAcrossDayTrigger();
    }

    static void beginSessionEndTrigger(long delayMillis) {
        if (sHandler != null) {
            sHandler.removeCallbacks(SESSION_END);
            // Removing first keeps a single pending upload: a second call with delay 30000
            // replaces the earlier timer.
            sHandler.postDelayed(SESSION_END, delayMillis);
        }
    }

    static void cancelSessionEndTrigger() {
        if (sHandler != null) {
            sHandler.removeCallbacks(SESSION_END);
        }
    }

    static void beginAcrossDayTrigger() {
        if (sHandler == null) {
            return;
        }
        Calendar next = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"), Locale.US);
        // The target is tomorrow's date at 00:00:00.000 in GMT+8; at 23:59:00 the delay comes to
        // 60000 ms.
        next.add(Calendar.DAY_OF_MONTH, 1);
        next.set(Calendar.HOUR_OF_DAY, 0);
        next.set(Calendar.MINUTE, 0);
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        sHandler.removeCallbacks(ACROSS_DAY);
        sHandler.postDelayed(ACROSS_DAY, next.getTimeInMillis() - System.currentTimeMillis());
    }
}
