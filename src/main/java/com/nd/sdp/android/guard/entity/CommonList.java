/*
 * Generic Jackson model of one page of a server list, read from the items and count keys with
 * unknown keys ignored; a missing items key leaves the list null and a missing count reads as 0.
 */
package com.nd.sdp.android.guard.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A page of a server list: its items and the total count.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CommonList<T> {
    @JsonProperty("items")
    private List<T> items;

    @JsonProperty("count")
    private int count;

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
