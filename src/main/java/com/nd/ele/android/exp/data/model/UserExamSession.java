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
    @JsonProperty("exam_id")
    private String examId;

    public String getUserExamSessionId() {
        return userExamSessionId;
    }

    public String getExamId() {
        return examId;
    }
}
