/*
 * Jackson reads front_rank into a public flag; unknown keys are ignored and a missing key leaves
 * it false.
 */
package com.nd.sdp.android.gaming.model.remote.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 用户在一关里是否领先
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FrontRankResponse {

    @JsonProperty("front_rank")
    public boolean frontRank;
}
