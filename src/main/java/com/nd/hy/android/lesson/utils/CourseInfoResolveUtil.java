package com.nd.hy.android.lesson.utils;

import com.nd.hy.android.lesson.data.model.CourseVo;

/**
 * What a course's state allows the user.
 */
public class CourseInfoResolveUtil {
    /** Whether the user may study (and so rate, replay) the course: no reason stands against it. */
    public static boolean isCanLearn(CourseVo courseVo) {
        return courseVo != null && CourseEnrollUtil.getUnLearnTip(courseVo.getBusinessCourseId(),
                courseVo.getIsAccessed(), courseVo.getStatusCode()) == null;
    }
}
