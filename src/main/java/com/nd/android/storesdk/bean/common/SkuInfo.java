/*
 * Jackson bean for one SKU: its id, form id, image ids as one string, inventory count, a list of
 * PriceInfo (one per currency) and attribute strings. Unknown keys are ignored.
 */
package com.nd.android.storesdk.bean.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One buyable variant of a goods item with its prices.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SkuInfo implements Serializable {
    @JsonProperty("id")
    private String id;
    @JsonProperty("form_id")
    private String formId;
    /**
     * img_ids arrives as a single string rather than a list.
     */
    @JsonProperty("img_ids")
    private String imgIds;
    @JsonProperty("inventory")
    private int inventory;
    /**
     * Jackson fills ArrayList fields from JSON arrays. A missing key leaves the list null, not
     * empty, so callers must check before looping.
     */
    @JsonProperty("price")
    private ArrayList<PriceInfo> price;
    @JsonProperty("attributes")
    private ArrayList<String> attributes;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFormId() {
        return formId;
    }

    public String getImgIds() {
        return imgIds;
    }

    public int getInventory() {
        return inventory;
    }

    public ArrayList<PriceInfo> getPrice() {
        return price;
    }

    public void setPrice(ArrayList<PriceInfo> price) {
        this.price = price;
    }

    public ArrayList<String> getAttributes() {
        return attributes;
    }

    public void setAttributes(ArrayList<String> attributes) {
        this.attributes = attributes;
    }
}
