/*
 * Extends GoodsDetailInfo with an address, a start time and an end time, so one JSON object fills
 * both the inherited goods fields and these three.
 */
package com.nd.android.storesdk.bean.goods;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * A temple-service item: a goods item with a place and a time.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FoShiDetailInfo extends GoodsDetailInfo implements Serializable {
    /**
     * GoodsDetailInfo has no field for the "address" key, so it maps only here.
     */
    @JsonProperty("address")
    private String address;
    /**
     * Times are longs, and missing keys leave them 0.
     */
    @JsonProperty("start_time")
    private long startTime;
    @JsonProperty("end_time")
    private long endTime;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

}
