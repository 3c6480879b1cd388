/*
 * Jackson maps one page of all barrier projects to a count and a list of BarrierItem; unknown keys
 * are ignored, and a missing items key leaves getItems null.
 */
package com.nd.sdp.android.gaming.model.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 全部闯关项目(一页)
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AllBarrierItemSum {

    @JsonProperty("count")
    private int count;

    @JsonProperty("items")
    private List<BarrierItem> items;

    public int getCount() {
        return count;
    }

    public List<BarrierItem> getItems() {
        return items;
    }
}
