/*
 * Collects small backpack helpers. Every onEvent and trackEvent overload ends in trackEvent with a
 * map, which only writes "event params" to the log under TAG; the page start and end calls log
 * too, and none of them uses the context. isItemLogFirst reads a boolean setting from the backpack
 * component. isNetworkAvailable checks the active connection.
 */
package com.nd.android.backpacksystem.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Collections;
import java.util.Map;

/**
 * The backpack's usage events and page times (written to the log), its settings and the network
 * check.
 */
public class EventTracker {

    public static final String KEY_BAGITEM_SCENE = "bagitem_scene";
    public static final String SCENE_CLICK_LEFT_SIDE = "click_left_side";
    public static final String SCENE_CLICK_RIGHT_SIDE = "click_right_side";

    private static final String TAG = "BackpackEvent";

    /** Whether the item log is the first page (component setting itemLogFirst). */
    public static boolean isItemLogFirst(Context context) {
        ComponentBase component = AppFactory.instance().getComponent("com.nd.social.backpack");
        // If the component is not found, or the setting is absent, the result is false.
        return component != null && component.getPropertyBool("itemLogFirst", false);
    }

    public static void onEvent(Context context, String event) {
        trackEvent(context, event, Collections.<String, Object>emptyMap());
    }

    public static void onEvent(Context context, String event, String key, String value) {
        // For example, ("x", "k", "v") logs "x {k=v}".
        trackEvent(context, event, Collections.<String, Object>singletonMap(key, value));
    }

    public static void trackEvent(Context context, String event) {
        trackEvent(context, event, Collections.<String, Object>emptyMap());
    }

    public static void trackEvent(Context context, String event, Map<String, Object> params) {
        Logger.i(TAG, event + " " + params);
    }

    public static void onPageStart(Context context, String page) {
        Logger.i(TAG, "page start " + page);
    }

    public static void onPageEnd(Context context, String page) {
        Logger.i(TAG, "page end " + page);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A missing connectivity service or no active network counts as offline.
        return info != null && info.isConnected();
    }
}
