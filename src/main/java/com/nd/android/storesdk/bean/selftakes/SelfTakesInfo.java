/*
 * Binds one pickup place from JSON, its id, title, address, a map image and whether it is enabled;
 * SelfTakesLastInfo and SelfTakesList hold these.
 */
package com.nd.android.storesdk.bean.selftakes;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * A place where buyers pick goods up.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SelfTakesInfo implements Serializable {
    @JsonProperty("id")
    private String id;
    @JsonProperty("title")
    private String title;
    @JsonProperty("address")
    private String address;
    /**
     * One string read from map_img; only a getter exists.
     */
    @JsonProperty("map_img")
    private String mapImg;
    /**
     * Read from is_enabled; a boolean field starts as false, so a place reads as disabled when the
     * key is missing.
     */
    @JsonProperty("is_enabled")
    private boolean enabled;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getMapImg() {
        return mapImg;
    }
}
