package com.nd.module_collections.sdk.bean;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A favourites catalog (folder) of one source.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Catalog implements Serializable {

    @JsonProperty("catalog_id")
    @JsonAlias("id")
    private String catalog_id;
    @JsonProperty("name")
    private String name;
    @JsonProperty("source")
    private String source;

    public String getCatalog_id() {
        return catalog_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
