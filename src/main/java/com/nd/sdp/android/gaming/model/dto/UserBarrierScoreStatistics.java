/*
 * Jackson model of a user's last and best score in one barrier; unknown keys are ignored, missing
 * scores read as 0.0 and a missing id as null.
 */
package com.nd.sdp.android.gaming.model.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 用户一关的最近分数
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserBarrierScoreStatistics {

    @JsonProperty("barrier_id")
    private String barrierId;

    @JsonProperty("last_score")
    private double lastScore;

    @JsonProperty("best_score")
    private double bestScore;

    public String getBarrierId() {
        return barrierId;
    }

    public double getLastScore() {
        return lastScore;
    }

    public double getBestScore() {
        return bestScore;
    }
}
