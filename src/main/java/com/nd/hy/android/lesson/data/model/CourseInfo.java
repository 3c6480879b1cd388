package com.nd.hy.android.lesson.data.model;

/**
 * A row of the lesson database's course_info table.
 */
public class CourseInfo {
    /** The table's primary key. */
    private String courseId;
}
