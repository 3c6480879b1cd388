/*
 * Jackson reads the items array of a page of packages into Package objects and ignores other
 * fields.
 */
package com.nd.module_emotionmall.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A page of packages.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetPackages {

    @JsonProperty("items")
    private java.util.List<com.nd.module_emotionmall.sdk.bean.Package> items;

    /**
     * Null when the response has no items.
     */
    public java.util.List<com.nd.module_emotionmall.sdk.bean.Package> getItems() {
        return items;
    }
}
