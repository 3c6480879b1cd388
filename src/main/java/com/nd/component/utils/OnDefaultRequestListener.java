/*
 * Logs, at info level, the permissions a page had to request, together with the page's activity;
 * an empty list logs nothing.
 */
package com.nd.component.utils;

import android.app.Activity;

import com.nd.smartcan.commons.util.logger.Logger;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Hears which permissions the main page had to ask for.
 */
public class OnDefaultRequestListener {

    private static final String TAG = "OnDefaultRequestListener";

    /**
     * Held weakly so this listener does not keep the activity reachable; once it is collected,
     * get() yields null and the log shows null.
     */
    private final WeakReference<Activity> mActivity;

    public OnDefaultRequestListener(Activity activity) {
        mActivity = new WeakReference<Activity>(activity);
    }

    public void onRequest(List<String> missing) {
        if (!missing.isEmpty()) {
            Logger.i(TAG, "asked for " + missing + " on " + mActivity.get());
        }
    }
}
