/*
 * Binds one trace step, a station text and the time it was accepted, from JSON; with getters only,
 * Jackson fills the fields directly.
 */
package com.nd.android.storesdk.bean.logistics;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * One step of a parcel's journey.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TracesInfo implements Serializable {
    @JsonProperty("accept_station")
    private String acceptStation;
    /**
     * A long as sent by the server; 0 when absent.
     */
    @JsonProperty("accept_time")
    private long acceptTime;

    public String getAcceptStation() {
        return acceptStation;
    }

    public long getAcceptTime() {
        return acceptTime;
    }
}
