/*
 * Wraps the items array of a tag response so Jackson can bind it as a list of tag entries; other
 * keys are ignored.
 */
package com.nd.android.storesdk.bean.goods;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The tags of a shop.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TagsInfoList implements Serializable {
    /**
     * Null, not empty, when the response has no items key.
     */
    @JsonProperty("items")
    private ArrayList<GoodsTagInfo> items;

    public ArrayList<GoodsTagInfo> getItems() {
        return items;
    }

    public void setItems(ArrayList<GoodsTagInfo> items) {
        this.items = items;
    }

}
