package com.nd.hy.android.lesson.data.model;

/**
 * A row of the lesson database's course_catalog table.
 */
public class CourseCatalog {
    /** The table's primary key. */
    private String catalogId;
}
