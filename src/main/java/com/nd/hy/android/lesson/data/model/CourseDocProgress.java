package com.nd.hy.android.lesson.data.model;

/**
 * A row of the lesson database's course_doc_progress table.
 */
public class CourseDocProgress {
    /** The table's primary key. */
    private String documentId;
}
