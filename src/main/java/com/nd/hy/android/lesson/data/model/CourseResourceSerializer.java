package com.nd.hy.android.lesson.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.lesson.data.serializable.Resource;

import java.io.Serializable;

/**
 * A course resource as the course carries it (e.g. its adjacent live), with the resource's data.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CourseResourceSerializer implements Serializable {
    @JsonProperty("resource_data")
    private Resource resourceData;

    public Resource getResourceData() {
        return resourceData;
    }
}
