/*
 * Jackson reads a response's items array of emotion codes into this class and ignores other
 * fields.
 */
package com.nd.module_emotionmall.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Emotion codes (of a package or the favourites).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetPackageEmotion {

    /**
     * Null when the response has no items field.
     */
    @JsonProperty("items")
    private java.util.List<String> items;

    public java.util.List<String> getItems() {
        return items;
    }
}
