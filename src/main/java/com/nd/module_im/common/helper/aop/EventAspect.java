package com.nd.module_im.common.helper.aop;

import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The IM module's statistics: an event with its label goes to the analytics library.
 */
public final class EventAspect {

    private EventAspect() {
    }

    public static void triggerEvent(String eventId, String label) {
        Map<String, String> params = new HashMap<>();
        params.put("label", label);
        utils.EventAspect.statisticsEvent(AppContextUtils.getContext(), eventId, params);
    }
}
