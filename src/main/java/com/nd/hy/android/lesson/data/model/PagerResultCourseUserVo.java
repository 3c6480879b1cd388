package com.nd.hy.android.lesson.data.model;

/**
 * A row of the lesson database's pager_result_course_user_vo table.
 */
public class PagerResultCourseUserVo {
    /** The table's primary key. */
    private String courseId;
}
