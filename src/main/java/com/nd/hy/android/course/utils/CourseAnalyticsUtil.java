package com.nd.hy.android.course.utils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * The course page's analytics events, sent as the app's "appfactory_data_analytics_event".
 */
public class CourseAnalyticsUtil {
    /** The user opened the course's evaluations from the intro tab. */
    public static void ele2CourseEvacheck() {
        MapScriptable data = new MapScriptable();
        data.put("operate_name", "onevent");
        data.put("operate_param", "ele2_course_evacheck");
        AppFactory.instance().triggerEvent(AppFactory.instance().getApplicationContext(), "appfactory_data_analytics_event", data);
    }
}
