/*
 * Wraps the BorderInfo list from the JSON items array together with a count; count has no
 * annotation, so Jackson binds it by its property name.
 */
package com.nd.sdp.android.guard.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 后台系统
 */

public class BorderInfoList {
    private int count;

    @JsonProperty("items")
    private List<BorderInfo> items;


    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<BorderInfo> getItems() {
        return items;
    }

    public void setItems(List<BorderInfo> items) {
        this.items = items;
    }
}
