package com.nd.ele.exercise.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A user's exercise session, created on the exercise service.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ExerciseSession implements Serializable {
    @JsonProperty("id")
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
