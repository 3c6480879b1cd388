package com.nd.hy.android.course.utils;

import com.nd.hy.android.elearning.course.data.model.CourseInfo;
import com.nd.hy.android.lesson.BundleKey;

/**
 * What a course's state allows its user.
 */
public class CourseInfoResolveUtil {
    /** Enrolled (status 2) or studying (status 20), and not barred from access. */
    public static boolean isCanLearn(CourseInfo courseInfo) {
        if (courseInfo == null) {
            return false;
        }
        int statusCode = courseInfo.getStatusCode();
        return (statusCode == BundleKey.STATUS_CODE_CAN_LEARN || statusCode == BundleKey.STATUS_CODE_FINISH_ENROLL)
                && !Boolean.FALSE.equals(courseInfo.getIsAccessed());
    }
}
