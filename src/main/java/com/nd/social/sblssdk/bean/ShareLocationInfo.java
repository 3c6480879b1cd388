/*
 * Holds, for one location share named by slbs_id, the list of each member's latest location, read
 * from JSON by Jackson. JSON fields with no matching property are skipped rather than failing the
 * read.
 */
package com.nd.social.sblssdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 共享中各人的位置
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ShareLocationInfo {

    @JsonProperty("slbs_id")
    private String slbsId;

    @JsonProperty("items")
    private List<UserLocation> items;

    public String getSlbsId() {
        return slbsId;
    }

    public void setSlbsId(String slbsId) {
        this.slbsId = slbsId;
    }

    public List<UserLocation> getItems() {
        return items;
    }

    public void setItems(List<UserLocation> items) {
        this.items = items;
    }
}
