package com.nd.hy.android.lesson.data.model;

/**
 * A row of the lesson database's course_exam_list table.
 */
public class CourseExamItem {
    /** The table's primary key. */
    private String examId;
}
