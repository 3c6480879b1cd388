/*
 * Jackson model of one barrier project: its id, title and create time, kept as strings exactly as
 * the server sends them; unknown keys are ignored and missing ones stay null.
 */
package com.nd.sdp.android.gaming.model.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 一个闯关项目
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BarrierItem {

    @JsonProperty("barrier_project_id")
    private String barrierProjectId;

    @JsonProperty("title")
    private String title;

    @JsonProperty("create_time")
    private String createTime;

    public String getBarrierProjectId() {
        return barrierProjectId;
    }

    public String getTitle() {
        return title;
    }

    public String getCreateTime() {
        return createTime;
    }
}
