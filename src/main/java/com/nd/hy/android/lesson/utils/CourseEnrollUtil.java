/*
 * Maps a course status code to the localized tip that explains why the user cannot study the
 * course, or to null when nothing stands in the way. The string is read through the application
 * context, so that context must exist before a call. Only the can-learn and finished-enrolment
 * codes can yield null, and then only when access is not explicitly denied.
 */
package com.nd.hy.android.lesson.utils;

import com.nd.hy.android.lesson.BundleKey;
import com.nd.hy.android.lesson.R;
import com.nd.smartcan.frame.util.AppContextUtils;

/**
 * Whether the user may study a course now, by its status code (BundleKey.STATUS_CODE_*).
 */
public class CourseEnrollUtil {
    /**
     * @return null when the user may study the course, else the reason to show
     */
    public static String getUnLearnTip(String courseId, Boolean isAccessed, int statusCode) {
        int tip;
        switch (statusCode) {
            case BundleKey.STATUS_CODE_CAN_LEARN:
            case BundleKey.STATUS_CODE_FINISH_ENROLL:
                // A null isAccessed counts as allowed; only Boolean.FALSE turns these two codes
                // into the no-access tip.
                if (isAccessed == null || isAccessed) {
                    return null;
                }
                tip = R.string.ele_lesson_tip_no_access;
                break;
            case BundleKey.STATUS_CODE_NUMBER_FULL:
                tip = R.string.ele_lesson_tip_full;
                break;
            case BundleKey.STATUS_CODE_WAITING_AUDITING:
                tip = R.string.ele_lesson_tip_waiting_auditing;
                break;
            case BundleKey.STATUS_CODE_AUDITING_REFUSE:
                tip = R.string.ele_lesson_tip_auditing_refuse;
                break;
            case BundleKey.STATUS_CODE_OFFLINE_ENROLL:
                tip = R.string.ele_lesson_tip_offline_enroll;
                break;
            case BundleKey.STATUS_CODE_UNLOGIN:
                tip = R.string.ele_lesson_tip_unlogin;
                break;
            case BundleKey.STATUS_CODE_WILL_BEGIN:
                tip = R.string.ele_lesson_tip_will_begin;
                break;
            case BundleKey.STATUS_CODE_COURSE_OVER:
                tip = R.string.ele_lesson_tip_course_over;
                break;
            case BundleKey.STATUS_CODE_UNLOCK:
                tip = R.string.ele_lesson_tip_unlock;
                break;
            // Any code not listed above, unknown ones included, asks the user to enroll first.
            default:
                tip = R.string.ele_lesson_tip_enroll_first;
                break;
        }
        return AppContextUtils.getContext().getString(tip);
    }
}
