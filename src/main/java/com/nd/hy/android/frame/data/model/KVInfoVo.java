package com.nd.hy.android.frame.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A setting of the e-learning recommend service: a key and its text value.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class KVInfoVo implements Serializable {
    @JsonProperty("key")
    private String key;
    @JsonProperty("value")
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
