/*
 * A user's state in a course activity, read from JSON. It holds the status, the current session
 * id, and a nested extra_data object carrying the paper id.
 */
package com.nd.hy.android.lesson.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The user's state in a course activity (an evaluation): its status, the current session and
 * the paper.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BusinessCourseStudyActivityVo implements Serializable {
    /**
     * An int, so it reads as 0 when the JSON has no status.
     */
    @JsonProperty("status")
    private int status;
    @JsonProperty("current_session_id")
    private String currentSessionId;
    /**
     * Null when the JSON has no extra_data, so check it before calling getPaperId.
     */
    @JsonProperty("extra_data")
    private ExtraData extraData;

    public int getStatus() {
        return status;
    }

    public String getCurrentSessionId() {
        return currentSessionId;
    }

    public ExtraData getExtraData() {
        return extraData;
    }

    /**
     * This nested class is static so that Jackson can create it without an outer instance.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ExtraData implements Serializable {
        @JsonProperty("paper_id")
        private String paperId;

        public String getPaperId() {
            return paperId;
        }
    }
}
