/*
 * Jackson bean for a favourites catalog; unknown JSON fields are skipped.
 */
package com.nd.module_collections.sdk.bean;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A favourites catalog of one source.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Catalog {
    /**
     * Reads either catalog_id or id into this field. Output writes it as catalog_id, the name
     * taken from the getter.
     */
    @JsonAlias("id")
    private String catalog_id;
    private String name;
    private String source;

    public String getCatalog_id() { return catalog_id; }
    public void setCatalog_id(String catalog_id) { this.catalog_id = catalog_id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getSource() { return source; }
    public void setSource(String source) { this.source = source; }
}
