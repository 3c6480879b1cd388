package com.nd.module_cloudalbum.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The status of the user's ERP selfie task.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetTaskStatus {

    @JsonProperty("status")
    private int status;

    public int getStatus() {
        return status;
    }
}
