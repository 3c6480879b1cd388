package com.nd.hy.android.lesson.data.model;

/**
 * A row of the lesson database's course_resource_vo table.
 */
public class CourseResourceVo {
    /** The table's primary key. */
    private String resourceId;
}
