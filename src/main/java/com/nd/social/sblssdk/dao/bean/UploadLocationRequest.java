/*
 * Request body for uploading a location to a share: the share id, a point, the platform, a text
 * address and a fetch flag. Jackson writes each property under the name given, and unset strings
 * stay null.
 */
package com.nd.social.sblssdk.dao.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 上传位置的请求
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UploadLocationRequest {

    @JsonProperty("slbs_id")
    private String slbsId;

    /**
     * A primitive boolean, so it always has a value in the written body and is false unless set.
     */
    @JsonProperty("fetch")
    private boolean fetch;

    @JsonProperty("point")
    private com.nd.social.sblssdk.bean.LocationPoint point;

    @JsonProperty("platform")
    private String platform;

    @JsonProperty("address")
    private String address;

    public String getSlbsId() {
        return slbsId;
    }

    public void setSlbsId(String slbsId) {
        this.slbsId = slbsId;
    }

    public boolean isFetch() {
        return fetch;
    }

    public void setFetch(boolean fetch) {
        this.fetch = fetch;
    }

    public com.nd.social.sblssdk.bean.LocationPoint getPoint() {
        return point;
    }

    public void setPoint(com.nd.social.sblssdk.bean.LocationPoint point) {
        this.point = point;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
