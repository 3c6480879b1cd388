package com.nd.module_collections.sdk.bean;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A favourite as stored: its id and the id of what it points at.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Favorite {
    @JsonProperty("fav_id")
    @JsonAlias("id")
    private String favId;
    @JsonProperty("source_id")
    private String sourceId;

    public String getFavId() { return favId; }
    public String getSourceId() { return sourceId; }
}
