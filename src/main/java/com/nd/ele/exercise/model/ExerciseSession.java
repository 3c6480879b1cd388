package com.nd.ele.exercise.model;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An exercise session the api created: its id and its exam.
 */
public class ExerciseSession {
    @JsonProperty("session_id")
    @JsonAlias("id")
    private String sessionId;
    @JsonProperty("exam_id")
    private String examId;

    public String getSessionId() {
        return sessionId;
    }

    public String getExamId() {
        return examId;
    }
}
