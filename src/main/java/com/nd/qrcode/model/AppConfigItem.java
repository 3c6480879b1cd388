/*
 * Jackson model of one platform's entry: the platform name and a free-form config map; unknown
 * JSON fields are ignored, and a missing field leaves its getter returning null.
 */
package com.nd.qrcode.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

/**
 * One platform's part of an app config.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppConfigItem {

    @JsonProperty("platform")
    private String platform;

    @JsonProperty("config")
    private Map<String, Object> config;

    public String getPlatform() {
        return platform;
    }

    public Map<String, Object> getConfig() {
        return config;
    }
}
