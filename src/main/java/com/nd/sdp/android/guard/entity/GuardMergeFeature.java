/*
 * Jackson model of a feature tag offered after a merge, holding only an id and a name; unknown
 * keys are ignored, a missing id reads as 0, and the class is Serializable with a fixed version
 * id.
 */
package com.nd.sdp.android.guard.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A feature tag offered after a merge.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GuardMergeFeature implements Serializable {
    private static final long serialVersionUID = 1L;

    @JsonProperty("id")
    private long id;
    @JsonProperty("name")
    private String name;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
