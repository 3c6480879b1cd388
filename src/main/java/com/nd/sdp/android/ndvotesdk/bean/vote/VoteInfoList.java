/*
 * One page of votes bound from JSON; unknown fields are skipped.
 */
package com.nd.sdp.android.ndvotesdk.bean.vote;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * A page of votes: {"count": n, "items": [VoteInfo...]} ($count=true).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VoteInfoList implements Serializable {
    /**
     * Read from "count" as sent, so it can differ from the number of items. It stays 0 when
     * absent, and items stays null when absent.
     */
    @JsonProperty("count")
    private long count;
    @JsonProperty("items")
    private List<VoteInfo> items;

    public long getCount() {
        return count;
    }

    public List<VoteInfo> getItems() {
        return items;
    }

    public void setItems(List<VoteInfo> items) {
        this.items = items;
    }
}
