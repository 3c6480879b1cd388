/*
 * Runs a task on the main thread: inline when already on it, otherwise posted to the app's UI
 * handler without waiting.
 */
package com.nd.smartcan.appfactory.utils;

import android.os.Looper;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * Runs work on the UI thread.
 */
public class ApfUiThreadUtil {

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            AppFactory.instance().getUiHandler().post(runnable);
        }
    }
}
