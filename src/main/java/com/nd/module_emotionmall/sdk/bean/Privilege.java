/*
 * Serializable Jackson bean for a package privilege: its name plus an ext object that carries a
 * level.
 */
package com.nd.module_emotionmall.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A privilege that grants a package (VIP or user rank) and its level.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Privilege implements java.io.Serializable {

    @JsonProperty("name")
    private String name;
    /**
     * Null when the JSON has no ext, so callers reading the level must check it first.
     */
    @JsonProperty("ext")
    private ExtBean ext;

    public String getName() {
        return name;
    }

    public ExtBean getExt() {
        return ext;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ExtBean implements java.io.Serializable {
        /**
         * Defaults to 0 when the key is absent.
         */
        @JsonProperty("level")
        private int level;

        public int getLevel() {
            return level;
        }
    }
}
