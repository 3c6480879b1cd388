/*
 * Jackson model of one ranked user: a numeric user id, the rank and the score; unknown keys are
 * ignored and any missing field keeps its Java default of 0.
 */
package com.nd.sdp.android.gaming.model.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 排行里的一名用户
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserBarrierRank {

    @JsonProperty("user_id")
    private long userId;

    @JsonProperty("rank")
    private int rank;

    @JsonProperty("score")
    private double score;

    public long getUserId() {
        return userId;
    }

    public int getRank() {
        return rank;
    }

    public double getScore() {
        return score;
    }
}
