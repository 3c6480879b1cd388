/*
 * Jackson-mapped result carrying a single string under the JSON key "key".
 */
package com.nd.sdp.android.ndpayment.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Ignores any other fields in the reply, so only "key" is bound.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetDynamicKeyResultInfo implements Serializable {
    @JsonProperty("key")
    private String key;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
