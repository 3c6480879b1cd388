/*
 * Jackson model of one named server setting with both name and value held as strings; unknown keys
 * are ignored and missing ones stay null.
 */
package com.nd.sdp.android.guard.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One server property: its name and value.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConfigInfo {
    @JsonProperty("name")
    private String name;
    @JsonProperty("value")
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
