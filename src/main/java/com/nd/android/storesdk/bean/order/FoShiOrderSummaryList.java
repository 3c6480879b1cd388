/*
 * Binds one page of temple-service orders, the entries and a count, from JSON with unknown keys
 * ignored; FoShiOrderListDao uses it as its cached type.
 */
package com.nd.android.storesdk.bean.order;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of temple-service orders.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FoShiOrderSummaryList implements Serializable {
    @JsonProperty("items")
    private ArrayList<FoShiOrderSummary> items;
    /**
     * 0 if the key is missing; the class does not tie it to the size of items.
     */
    @JsonProperty("count")
    private int count;

    public ArrayList<FoShiOrderSummary> getItems() {
        return items;
    }

    public void setItems(ArrayList<FoShiOrderSummary> items) {
        this.items = items;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

}
