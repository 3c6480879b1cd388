package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A user's session of an exam, as the exam api created it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserExamSession {
    @JsonProperty("user_exam_session_id")
    @JsonAlias("id")
    private String userExamSessionId;

    public String getUserExamSessionId() {
        return userExamSessionId;
    }
}
