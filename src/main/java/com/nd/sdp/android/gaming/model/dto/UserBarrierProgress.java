/*
 * Jackson model of a user's progress in one barrier project: the passed and total barrier counts
 * and the current barrier id. Unknown keys are ignored; missing counts read as 0 and missing ids
 * as null.
 */
package com.nd.sdp.android.gaming.model.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 用户在一个闯关项目里的进度
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserBarrierProgress {

    @JsonProperty("barrier_project_id")
    private String barrierProjectId;

    @JsonProperty("passed_count")
    private int passedCount;

    @JsonProperty("total_count")
    private int totalCount;

    @JsonProperty("current_barrier_id")
    private String currentBarrierId;

    public String getBarrierProjectId() {
        return barrierProjectId;
    }

    public int getPassedCount() {
        return passedCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public String getCurrentBarrierId() {
        return currentBarrierId;
    }
}
