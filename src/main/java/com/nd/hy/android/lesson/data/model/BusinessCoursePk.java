package com.nd.hy.android.lesson.data.model;

/**
 * A row of the lesson database's business_course_pk table.
 */
public class BusinessCoursePk {
    /** The table's primary key. */
    private String pkId;
}
