package com.nd.hy.android.lesson.data.model;

/**
 * A row of the lesson database's course_catalog_vo table.
 */
public class CourseCatalogVo {
    /** The table's primary key. */
    private String courseId;
}
