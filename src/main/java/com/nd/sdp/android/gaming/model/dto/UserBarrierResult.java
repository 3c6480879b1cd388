/*
 * Jackson model of one barrier submission's result: the barrier id, whether it passed, the score
 * and the star count. Unknown keys are ignored; a missing passed key reads as false.
 */
package com.nd.sdp.android.gaming.model.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 一次闯关提交的结果
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserBarrierResult {

    @JsonProperty("barrier_id")
    private String barrierId;

    @JsonProperty("passed")
    private boolean passed;

    @JsonProperty("score")
    private double score;

    @JsonProperty("star")
    private int star;

    public String getBarrierId() {
        return barrierId;
    }

    public boolean isPassed() {
        return passed;
    }

    public double getScore() {
        return score;
    }

    public int getStar() {
        return star;
    }
}
