/*
 * Sends analytics events through AppFactory's triggerEvent as a MapScriptable under the event name
 * "appfactory_data_analytics_event". Each map puts the kind of operation under "operate_name" and,
 * where one is given, a page or event name under "operate_param". The four-argument
 * sendCustomEvent goes through triggerAppFactoryEvent, which can also attach a value map under
 * "operate_param_map". The single INSTANCE has no fields beyond constants.
 */
package com.nd.sdp.android.syllabus.util;

import android.content.Context;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Map;

public enum StatisticHelper {
    INSTANCE;


    private static final String TAG = StatisticHelper.class.getSimpleName();
    private static final String APPFACTORY_DATA_ANALYTICS_EVENT = "appfactory_data_analytics_event";
    private static final String OPERATE_NAME = "operate_name";
    private static final String OPERATE_PARAM = "operate_param";

    StatisticHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Lifecycle events carry only operate_name; operate_param is left out of the map.
     */
    public void sendLifeEvent(Context context, String operateName) {
        Logger.i(TAG, "sendLifeEvent,operateName值为：" + operateName);
        MapScriptable event = new MapScriptable();

        event.put(OPERATE_NAME, operateName);
        AppFactory.instance().triggerEvent(context, APPFACTORY_DATA_ANALYTICS_EVENT, event);
    }

    /**
     * Page events put the page name under operate_param, alongside the caller's operation name.
     */
    public void sendPageEvent(Context context, String operateName, String pageName) {
        Logger.i(TAG, "sendLifeEvent,operateName值为：" + operateName + "；pageName值为" + pageName);
        MapScriptable event = new MapScriptable();

        event.put(OPERATE_NAME, operateName);
        event.put(OPERATE_PARAM, pageName);
        AppFactory.instance().triggerEvent(context, APPFACTORY_DATA_ANALYTICS_EVENT, event);
    }

    /**
     * Always sends operate_name "onEvent" with the event name as operate_param. This is the same
     * map the four-argument overload builds for a null eventParams, but this one logs through
     * Logger rather than Log.d.
     */
    public void sendCustomEvent(Context context, String eventName) {
        Logger.i(TAG, "sendCustomEvent,eventName值为：" + eventName);
        MapScriptable event = new MapScriptable();

        event.put(OPERATE_NAME, "onEvent");
        event.put(OPERATE_PARAM, eventName);
        AppFactory.instance().triggerEvent(context, APPFACTORY_DATA_ANALYTICS_EVENT, event);
    }


    /**
     * A non-null map switches the operation to "onEventValue" and attaches the map. Even an empty
     * map counts as non-null here.
     */
    public void sendCustomEvent(Context ctx, String eventId, Map<String, Object> eventParams) {
        if (eventParams != null) {
            triggerAppFactoryEvent(ctx, "onEventValue", eventId, eventParams);
        } else {
            triggerAppFactoryEvent(ctx, "onEvent", eventId, null);
        }
    }


    /**
     * Builds the event map, fires it, and then writes a debug log line.
     */
    private static void triggerAppFactoryEvent(Context ctx, String operationName,
                                               String eventId, Map<String, Object> eventParams) {
        MapScriptable event = new MapScriptable();
        event.put(OPERATE_NAME, operationName);
        event.put(OPERATE_PARAM, eventId);
        if (eventParams != null) {
            event.put("operate_param_map", eventParams);
        }
        AppFactory.instance().triggerEvent(ctx, APPFACTORY_DATA_ANALYTICS_EVENT, event);
        logDebug(operationName, eventId);
    }

    private static void logDebug(String operationName, String eventId) {
        Log.d(TAG, "collect event, " + operationName + ": " + eventId);
    }


    public static final String EVENT_SOCIAL_ND_KCB_MAINPAGE_ENTER = "social_nd_kcb_mainpage_enter";
    public static final String EVENT_SOCIAL_ND_KCB_MAINPAGE_WEEK_SELECTED = "social_nd_kcb_mainpage_week_selected";
    public static final String EVENT_SOCIAL_ND_KCB_MAINPAGE_COURSE_SELECTED = "social_nd_kcb_mainpage_course_selected";
    public static final String EVENT_SOCIAL_ND_KCB_MAINPAGE_SETTING_CLICKED = "social_nd_kcb_mainpage_setting_clicked";
    public static final String EVENT_SOCIAL_ND_KCB_SETTING_TIME_SETTING = "social_nd_kcb_setting_time_setting";

}
