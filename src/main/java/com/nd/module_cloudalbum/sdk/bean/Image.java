/*
 * Holds the image address the album server sends; when serialised, as in an album edit body, a
 * null src is left out.
 */
package com.nd.module_cloudalbum.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * An image of the album server: its address.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Image implements Serializable {

    @JsonProperty("src")
    private String src;

    public String getSrc() {
        return src;
    }
}
