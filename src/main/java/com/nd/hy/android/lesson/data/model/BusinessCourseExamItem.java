package com.nd.hy.android.lesson.data.model;

/**
 * A row of the lesson database's business_course_exam_list table.
 */
public class BusinessCourseExamItem {
    /** The table's primary key. */
    private String examId;
}
