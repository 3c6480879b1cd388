/*
 * Binds one page of shop orders, the entries and a count, from JSON with unknown keys ignored;
 * OrderListDao uses it as its cached type.
 */
package com.nd.android.storesdk.bean.order;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of orders.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrderSummaryList implements Serializable {
    @JsonProperty("items")
    private ArrayList<OrderSummary> items;
    /**
     * 0 if the key is missing; not checked against the size of items.
     */
    @JsonProperty("count")
    private int count;

    public ArrayList<OrderSummary> getItems() {
        return items;
    }

    public void setItems(ArrayList<OrderSummary> items) {
        this.items = items;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

}
