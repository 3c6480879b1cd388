package com.nd.hy.android.lesson.utils;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.lesson.R;

/**
 * Whether the user may study a course yet, as a tip: null when they may.
 */
public class CourseEnrollUtil {
    /** The course is open to join. */
    private static final int STATUS_OPEN = 10;

    public static String getUnLearnTip(String courseId, Boolean isAccessed, int statusCode) {
        if (isAccessed != null && isAccessed) {
            return null;
        }
        return AppContextUtil.getString(statusCode == STATUS_OPEN
                ? R.string.ele_lesson_unlearn_tip_enroll : R.string.ele_lesson_unlearn_tip_closed);
    }
}
