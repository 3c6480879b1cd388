/*
 * Jackson bean holding the crush rules as an HTML string; other JSON fields are ignored.
 */
package com.nd.social.crush.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 心动规则(HTML)
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CrushRule implements Serializable {

    @JsonProperty("content")
    private String content;

    /**
     * Null when the JSON has no content field.
     */
    public String getContent() {
        return content;
    }
}
