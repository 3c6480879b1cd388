package com.nd.hy.android.lesson.core.utils;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * Counts what users do on the course page, through the app's analytics event.
 */
public class CourseAnalyticsUtil {
    /** The user opened the course's ratings. */
    public static void ele2CourseEvacheck() {
        MapScriptable log = new MapScriptable();
        log.put("operate_name", "onevent");
        log.put("operate_param", "ele2_course_evacheck");
        AppFactory.instance().triggerEvent(AppContextUtil.getContext(), "appfactory_data_analytics_event", log);
    }
}
