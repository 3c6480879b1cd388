/*
 * Jackson reads the items array of orders into UserOrder objects and ignores fields it does not
 * know.
 */
package com.nd.module_emotionmall.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The user's orders of some packages.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultPatchOrders {

    @JsonProperty("items")
    private java.util.List<com.nd.module_emotionmall.sdk.bean.UserOrder> items;

    /**
     * Null when the response has no items field.
     */
    public java.util.List<com.nd.module_emotionmall.sdk.bean.UserOrder> getItems() {
        return items;
    }
}
