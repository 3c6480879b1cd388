package com.nd.hy.android.lesson.data.model;

/**
 * A row of the lesson database's course_vr_progress table.
 */
public class CourseVRProgress {
    /** The table's primary key. */
    private String resourceId;
}
