package com.nd.hy.android.lesson.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.lesson.data.serializable.OfflineCourseScreenItem;

import java.util.List;

/**
 * The sessions of an offline course that a user may sign up for.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OfflineCourseScreens {
    @JsonProperty("items")
    private List<OfflineCourseScreenItem> items;

    public List<OfflineCourseScreenItem> getItems() {
        return items;
    }
}
