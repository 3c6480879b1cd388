/*
 * Maps one photo from the album server: its id, its album's id and its image, which Jackson fills
 * into private fields that have no setters.
 */
package com.nd.module_cloudalbum.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A photo of an album.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Photo implements Serializable {

    /**
     * The paged loader drops repeated photos by this id, and saved image files are named after it.
     */
    @JsonProperty("photo_id")
    private String photoId;
    @JsonProperty("album_id")
    private String albumId;
    @JsonProperty("image")
    private Image image;

    public String getPhotoId() {
        return photoId;
    }

    public String getAlbumId() {
        return albumId;
    }

    public Image getImage() {
        return image;
    }
}
