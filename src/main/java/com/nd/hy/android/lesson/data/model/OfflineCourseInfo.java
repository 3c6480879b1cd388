package com.nd.hy.android.lesson.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * An offline course's detail: how many of its screenings (rooms) can still be chosen.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OfflineCourseInfo implements Serializable {
    @JsonProperty("id")
    private String id;
    @JsonProperty("enable_room_count")
    private int enableRoomCount;

    public String getId() {
        return id;
    }

    public int getEnableRoomCount() {
        return enableRoomCount;
    }
}
