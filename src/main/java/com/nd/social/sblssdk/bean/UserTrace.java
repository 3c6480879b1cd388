/*
 * One sample on a movement track as read from JSON: a point and the time it was recorded, kept as
 * the server's string. Unknown fields are ignored, so extra server data is dropped.
 */
package com.nd.social.sblssdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 轨迹上的一点
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserTrace {

    @JsonProperty("point")
    private LocationPoint point;

    @JsonProperty("updated_at")
    private String updatedAt;

    public LocationPoint getPoint() {
        return point;
    }

    public void setPoint(LocationPoint point) {
        this.point = point;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
