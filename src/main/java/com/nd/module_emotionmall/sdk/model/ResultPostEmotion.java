/*
 * Jackson reads the code field of the favourite-add response and ignores other fields.
 */
package com.nd.module_emotionmall.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An emotion added to the favourites.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultPostEmotion {

    @JsonProperty("code")
    private String code;

    /**
     * Null when the response has no code.
     */
    public String getCode() {
        return code;
    }
}
