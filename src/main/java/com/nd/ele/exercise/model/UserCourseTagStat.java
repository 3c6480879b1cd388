/*
 * Counts from Jackson for a user's questions on a course tag: the total, the ones done and the
 * ones answered right. Any field missing from the reply stays 0.
 */
package com.nd.ele.exercise.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The user's numbers for a course: questions, done and right.
 */
public class UserCourseTagStat {
    /**
     * The three counts are taken as sent; nothing here checks that right ≤ done ≤ total.
     */
    @JsonProperty("question_count")
    private int questionCount;
    @JsonProperty("done_question_count")
    private int doneQuestionCount;
    @JsonProperty("right_question_count")
    private int rightQuestionCount;

    public int getQuestionCount() {
        return questionCount;
    }

    public int getDoneQuestionCount() {
        return doneQuestionCount;
    }

    public int getRightQuestionCount() {
        return rightQuestionCount;
    }
}
