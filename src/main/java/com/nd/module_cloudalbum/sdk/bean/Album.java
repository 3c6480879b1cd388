/*
 * Jackson-mapped album read from the JSON keys album_id, title and image. Unknown keys are
 * ignored, and null fields are left out when it is written.
 */
package com.nd.module_cloudalbum.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * An album: id, title and cover.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Album implements Serializable {

    @JsonProperty("album_id")
    private String albumId;
    @JsonProperty("title")
    private String title;
    @JsonProperty("image")
    private Image image;

    /**
     * The no-argument constructor lets Jackson create the object before filling its fields.
     */
    public Album() {
    }

    public Album(String albumId) {
        this.albumId = albumId;
    }

    public String getAlbumId() {
        return albumId;
    }

    public String getTitle() {
        return title;
    }
}
