/*
 * Represents one member's position in a share as read from JSON: the user id, a point, address
 * text and the update time. Unknown fields are dropped.
 */
package com.nd.social.sblssdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 共享中一个人的位置
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserLocation {

    @JsonProperty("user_id")
    private String userId;

    @JsonProperty("point")
    private LocationPoint point;

    @JsonProperty("address")
    private String address;

    /**
     * Kept as the unparsed string the server sent, so any sorting or comparing by time must parse
     * it first.
     */
    @JsonProperty("updated_at")
    private String updatedAt;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public LocationPoint getPoint() {
        return point;
    }

    public void setPoint(LocationPoint point) {
        this.point = point;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
