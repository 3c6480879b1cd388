/*
 * A lesson resource as read from JSON: resource_id and title, with any other properties ignored.
 */
package com.nd.hy.android.lesson.core.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A resource of a lesson (video, document, exercise...).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PlatformResourceVo implements Serializable {
    @JsonProperty("resource_id")
    private String resourceId;
    @JsonProperty("title")
    private String title;

    /**
     * Jackson needs this no-argument constructor to build instances.
     */
    public PlatformResourceVo() {
    }

    public PlatformResourceVo(String resourceId, String title) {
        this.resourceId = resourceId;
        this.title = title;
    }

    /**
     * TreeUtil.isSameResourceList compares resources by this id alone.
     */
    public String getResourceId() {
        return resourceId;
    }

    public String getTitle() {
        return title;
    }
}
