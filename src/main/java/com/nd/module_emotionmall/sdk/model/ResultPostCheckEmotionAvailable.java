package com.nd.module_emotionmall.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Whether the user may download a package; error is the server's code when not.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultPostCheckEmotionAvailable {

    public String pkgId;
    public boolean available;
    public String error;

    public String getError() {
        return error;
    }
}
