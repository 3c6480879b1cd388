/*
 * Sends custom statistics events through EventAspect, with or without a parameter map, and logs
 * each event id after sending it. Callers reach it through one shared instance, which is created
 * lazily because the constructor is private.
 */
package com.nd.android.store.util;

import android.content.Context;

import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Map;

import utils.EventAspect;

public class EventStatistics {

    public static final String TAG = EventStatistics.class.getName();

    private static EventStatistics instance;

    public static EventStatistics getInstance() {
        // The instance is made on the first call, and later calls return that same object.
        if (instance == null) {
            instance = new EventStatistics();
        }
        return instance;
    }

    private EventStatistics(){}

    public void recordEvent(Context context, String eventId) {

        // The event is sent with a null parameter map.
        EventAspect.statisticsEvent(context, eventId, null);

        Logger.i(TAG, "发送自定义事件id：" + eventId);

    }


    public void recordEventWithParams(Context context, String eventId, Map params) {
        EventAspect.statisticsEvent(context, eventId, params);

        Logger.i(TAG, "发送自定义事件id：" + eventId + "参数为：" + params);

    }

}
