/*
 * Binds a parcel's status code and its list of trace steps from JSON; hasTraceInfo lets callers
 * test for steps without handling a null list themselves.
 */
package com.nd.android.storesdk.bean.logistics;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Where an order's parcel is.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LogisticsInfo implements Serializable {
    @JsonProperty("status")
    private int status;
    /**
     * Read from the traces key; may be null or empty.
     */
    @JsonProperty("traces")
    private ArrayList<TracesInfo> tracesInfos;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ArrayList<TracesInfo> getTracesInfos() {
        return tracesInfos;
    }

    /** Whether any step of the journey is known. */
    public boolean hasTraceInfo() {
        // The null check runs first, so an absent key yields false instead of a
        // NullPointerException.
        return tracesInfos != null && !tracesInfos.isEmpty();
    }
}
