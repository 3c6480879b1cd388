/*
 * Holds a JSON-mapped list of titles plus a position kept only in memory; getCount reads the list
 * size and treats a missing list as empty.
 */
package com.nd.sdp.android.guard.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * The guard titles by level, and the position of the title last looked up.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GuardTitleList implements Serializable {
    private static final long serialVersionUID = 1L;

    @JsonProperty("items")
    private List<TitleInfo> items;

    /**
     * Left out of JSON, so a freshly parsed list has position 0 until setPosition is called, while
     * plain Java serialization still carries it.
     */
    @JsonIgnore
    private int position;

    public List<TitleInfo> getItems() {
        return items;
    }

    public void setItems(List<TitleInfo> items) {
        this.items = items;
    }

    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
