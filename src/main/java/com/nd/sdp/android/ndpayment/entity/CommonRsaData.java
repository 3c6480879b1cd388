/*
 * Jackson-mapped wrapper for one string sent or read under the JSON key "data".
 */
package com.nd.sdp.android.ndpayment.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CommonRsaData implements Serializable {
    /**
     * The annotation lets Jackson read and write this private field under "data".
     */
    @JsonProperty("data")
    private String data;

    public void setData(String data) {
        this.data = data;
    }
}
