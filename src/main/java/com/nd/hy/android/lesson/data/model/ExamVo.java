package com.nd.hy.android.lesson.data.model;

/**
 * A row of the lesson database's exam_vo table.
 */
public class ExamVo {
    /** The table's primary key. */
    private String examId;
}
