/*
 * Jackson maps the categories response onto this class, ignoring unknown fields at both levels.
 */
package com.nd.module_emotionmall.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The mall's categories.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetCategories {

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Category {
        @JsonProperty("category_id")
        public String categoryId;
        @JsonProperty("name")
        public String name;
    }

    /**
     * The categories in the response's order; null when the response has no items field.
     */
    @JsonProperty("items")
    private java.util.List<Category> items;

    public java.util.List<Category> getItems() {
        return items;
    }
}
