package com.nd.module_collections.sdk.bean;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One favourite as the server answers it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Favorite {

    @JsonProperty("fav_id")
    @JsonAlias("id")
    private long favId;
    @JsonProperty("source_id")
    private String sourceId;

    public long getFavId() {
        return favId;
    }

    public String getSourceId() {
        return sourceId;
    }
}
