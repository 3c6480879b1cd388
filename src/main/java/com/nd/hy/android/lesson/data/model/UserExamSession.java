/*
 * Jackson reads just the session id of a user's exam session, skipping all other keys.
 */
package com.nd.hy.android.lesson.data.model;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A user's session of an exam.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserExamSession implements Serializable {
    /**
     * JsonAlias makes the same field accept the key id as well as user_exam_session_id, so either
     * response shape fills it.
     */
    @JsonProperty("user_exam_session_id")
    @JsonAlias("id")
    private String userExamSessionId;

    public String getUserExamSessionId() {
        return userExamSessionId;
    }
}
