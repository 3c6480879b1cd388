package com.nd.hy.android.lesson.utils;

import com.nd.hy.android.commons.bridge.MethodBridge;

/**
 * Asks the course page (through the names its parts export on the method bridge) to reload.
 */
public class MethodBridgeUtil {
    /** The course platform reloads its catalog after the study progress changed. */
    public static void refreshAfterProgress() {
        MethodBridge.call("com.nd.hy.android.platform.course.RefreshAfterProgress");
    }

    /** The intro tab reloads the course, checking the enrolment again. */
    public static void refreshEnroll() {
        MethodBridge.call("com.nd.hy.android.lesson.fragment.refreshEnrollStateChange");
    }

    /** The intro tab reloads the course. */
    public static void refreshCourseInfo() {
        MethodBridge.call("com.nd.hy.android.lesson.fragment.CourseInfoFragment.requestData");
    }
}
