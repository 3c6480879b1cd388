/*
 * Binds one currency and the price in it for an ordered goods line; OrderGoodsInfo keeps a list of
 * these.
 */
package com.nd.android.storesdk.bean.order;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * The price of an ordered item in one currency.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrderPriceInfo implements Serializable {
    @JsonProperty("currency")
    private String currency;
    /**
     * Read from new_price as a double; 0.0 when absent.
     */
    @JsonProperty("new_price")
    private double newPrice;

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public double getNewPrice() {
        return newPrice;
    }

    public void setNewPrice(double newPrice) {
        this.newPrice = newPrice;
    }

}
