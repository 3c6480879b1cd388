package com.nd.ele.exercise.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A user's counts on one tag (the course, a chapter or a knowledge point).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserCourseTagStat implements Serializable {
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
