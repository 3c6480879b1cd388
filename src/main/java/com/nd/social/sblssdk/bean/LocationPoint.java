/*
 * Jackson bean for one point, holding latitude and longitude doubles from JSON fields of the same
 * names. Unknown fields are ignored, and missing ones stay 0.0.
 */
package com.nd.social.sblssdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 一个位置点(经纬度)
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LocationPoint {

    @JsonProperty("latitude")
    private double latitude;

    @JsonProperty("longitude")
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
