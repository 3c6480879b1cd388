package com.nd.hy.android.lesson.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A user's session on an exam, created on the exam service.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserExamSession {
    @JsonProperty("id")
    private String userExamSessionId;

    public String getUserExamSessionId() {
        return userExamSessionId;
    }
}
