package com.nd.hy.android.lesson.data.model;

/**
 * A row of the lesson database's course_query_list table.
 */
public class CourseQueryItem {
    /** The table's primary key. */
    private String courseId;
}
