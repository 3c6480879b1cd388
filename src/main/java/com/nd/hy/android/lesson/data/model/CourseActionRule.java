package com.nd.hy.android.lesson.data.model;

/**
 * A row of the lesson database's course_action_rule table.
 */
public class CourseActionRule {
    /** The table's primary key. */
    private String courseId;
}
