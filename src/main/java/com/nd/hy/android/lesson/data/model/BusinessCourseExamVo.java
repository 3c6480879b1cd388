package com.nd.hy.android.lesson.data.model;

/**
 * A row of the lesson database's business_course_exam_vo table.
 */
public class BusinessCourseExamVo {
    /** The table's primary key. */
    private String examId;
}
