/*
 * Jackson reads one page of a course's screenings into a count and a list of items, skipping
 * unknown keys.
 */
package com.nd.hy.android.lesson.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.lesson.data.serializable.OfflineCourseScreenItem;

import java.io.Serializable;
import java.util.List;

/**
 * A page of an offline course's screenings.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OfflineCourseScreens implements Serializable {
    /**
     * Taken from the JSON as given; nothing here ties it to the size of items.
     */
    @JsonProperty("count")
    private int count;
    /**
     * Null, not empty, when the items key is missing.
     */
    @JsonProperty("items")
    private List<OfflineCourseScreenItem> items;

    public int getCount() {
        return count;
    }

    public List<OfflineCourseScreenItem> getItems() {
        return items;
    }
}
