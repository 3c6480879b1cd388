/*
 * Binds one goods entry from the shop server's JSON, with Jackson filling each field from the key
 * in its annotation and skipping keys the class does not declare; the getters and setters only
 * pass values through.
 */
package com.nd.android.storesdk.bean.goods;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.storesdk.bean.common.SkuInfo;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A goods item as lists show it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GoodsSummaryInfo implements Serializable {
    @JsonProperty("id")
    private String id;
    @JsonProperty("name")
    private String name;
    @JsonProperty("thumbnail")
    private String thumbnail;
    /**
     * One entry per SKU of the goods; null when the response has no sku key, so callers must check
     * before iterating.
     */
    @JsonProperty("sku")
    private ArrayList<SkuInfo> sku;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    /**
     * Returns the field's own list, so a caller that changes it changes this object too.
     */
    public ArrayList<SkuInfo> getSku() {
        return sku;
    }

    public void setSku(ArrayList<SkuInfo> sku) {
        this.sku = sku;
    }

}
