/*
 * One shared instance reports an analytics action by firing the app-wide data-analytics event
 * through AppFactory, with "onEvent" as the operation and the event id as its parameter.
 */
package com.nd.schoollife.common.util;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * Forum action analytics: each action goes to the app's data-analytics event.
 */
public final class ActionLogger {

    private static final ActionLogger INSTANCE = new ActionLogger();

    private ActionLogger() {
    }

    public static ActionLogger getInstance() {
        return INSTANCE;
    }

    public void logEvent(Context context, String eventId) {
        MapScriptable event = new MapScriptable();
        // These two keys tell the event's handler which operation to run and with what argument.
        event.put("operate_name", "onEvent");
        event.put("operate_param", eventId);
        AppFactory.instance().triggerEvent(context, "appfactory_data_analytics_event", event);
    }
}
