/*
 * Jackson maps a barrier's ranking page to a count and a list of UserBarrierRank; unknown keys are
 * ignored and a missing items key leaves getItems null.
 */
package com.nd.sdp.android.gaming.model.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 一关的排行
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserBarrierRankingList {

    @JsonProperty("count")
    private int count;

    @JsonProperty("items")
    private List<UserBarrierRank> items;

    public int getCount() {
        return count;
    }

    public List<UserBarrierRank> getItems() {
        return items;
    }
}
