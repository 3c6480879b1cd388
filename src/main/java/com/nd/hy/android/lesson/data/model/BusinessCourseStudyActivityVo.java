package com.nd.hy.android.lesson.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A user's study of an evaluation: its status (0 not answered yet), the current session and the
 * paper with the best result.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BusinessCourseStudyActivityVo {
    @JsonProperty("status")
    private int status;
    @JsonProperty("current_session_id")
    private String currentSessionId;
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

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ExtraData {
        @JsonProperty("paper_id")
        private String paperId;
        @JsonProperty("best_score")
        private String bestScore;

        public String getPaperId() {
            return paperId;
        }

        public String getBestScore() {
            return bestScore;
        }
    }
}
