/*
 * Holds one screening of an offline course as Jackson reads it from JSON: its id, title, start and
 * end time and address, each kept as the string that was sent, with unknown keys skipped. There
 * are only getters, so these values are set by deserialization alone.
 */
package com.nd.hy.android.lesson.data.serializable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A screening (session) of an offline course: its name, time and place.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OfflineCourseScreenItem implements Serializable {
    /**
     * Times stay as the server's strings and are not parsed here.
     */
    @JsonProperty("id")
    private String id;
    @JsonProperty("title")
    private String title;
    @JsonProperty("start_time")
    private String startTime;
    @JsonProperty("end_time")
    private String endTime;
    @JsonProperty("address")
    private String address;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getAddress() {
        return address;
    }
}
