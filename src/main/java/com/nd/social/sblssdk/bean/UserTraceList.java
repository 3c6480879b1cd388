/*
 * Wraps a track over a time span: the count the server reports and the items list of samples.
 */
package com.nd.social.sblssdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 一段时间内的轨迹
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserTraceList {

    /**
     * Read on its own from the JSON; nothing here ties it to the size of items.
     */
    @JsonProperty("count")
    private int count;

    @JsonProperty("items")
    private List<UserTrace> items;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<UserTrace> getItems() {
        return items;
    }

    public void setItems(List<UserTrace> items) {
        this.items = items;
    }
}
