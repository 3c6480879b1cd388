package com.nd.social.component.news.util;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * News analytics: each event goes to the app's data-analytics event as a plain "onevent".
 */
public final class NewsAnalytics {

    private NewsAnalytics() {
    }

    public static void onEvent(Context context, String eventId) {
        MapScriptable log = new MapScriptable();
        log.put("operate_name", "onevent");
        log.put("operate_param", eventId);
        AppFactory.instance().triggerEvent(context, "appfactory_data_analytics_event", log);
    }
}
