/*
 * Wraps the photo found under the "photo" key of a list item; other keys are ignored.
 */
package com.nd.module_cloudalbum.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A photo with what the list shows beside it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PhotoExt implements Serializable {

    /**
     * Null when the key is absent; the paged loader drops such items.
     */
    @JsonProperty("photo")
    private Photo photo;

    public Photo getPhoto() {
        return photo;
    }
}
