package com.nd.hy.android.course.utils;

import com.nd.hy.android.commons.bridge.MethodBridge;

/**
 * Asks the course page's tabs, through the names they export, to read the course again.
 */
public class MethodBridgeUtil {
    private static final String REQUEST_COURSE_INFO = "com.nd.hy.android.course.fragment.CourseInfoFragment.requestData";

    /** The user's progress changed (what the course page shows of it). */
    public static void refreshAfterProgress() {
        MethodBridge.call(REQUEST_COURSE_INFO);
    }

    /** The course's questions or other counts changed. */
    public static void refreshCourseInfo() {
        MethodBridge.call(REQUEST_COURSE_INFO);
    }
}
