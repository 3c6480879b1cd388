package com.nd.hy.android.course.utils;

import com.nd.hy.android.course.R;
import com.nd.hy.android.lesson.BundleKey;
import com.nd.smartcan.frame.util.AppContextUtils;

/**
 * Why the user may not study a classic course now: a course still locked behind prior courses
 * names them; every other state is told as for a business course (BundleKey.STATUS_CODE_*).
 */
public class CourseEnrollUtil {
    /**
     * @return null when the user may study the course, else the reason to show
     */
    public static String getUnLearnTip(String courseId, Boolean isAccessed, int registType, int statusCode,
                                       String periorTitle, int unLockType, Boolean isPassAllObj) {
        if (statusCode == BundleKey.STATUS_CODE_UNLOCK && unLockType != BundleKey.UNLOCK_TYPE_JUSTSTOCK
                && !Boolean.TRUE.equals(isPassAllObj) && !StringUtil.isEmpty(periorTitle)) {
            return AppContextUtils.getContext().getString(R.string.course_tip_pass_prior_course, periorTitle);
        }
        return com.nd.hy.android.lesson.utils.CourseEnrollUtil.getUnLearnTip(courseId, isAccessed, statusCode);
    }
}
