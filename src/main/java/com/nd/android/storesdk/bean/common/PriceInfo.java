/*
 * Jackson bean for a currency code and three prices: the base price, new_price and vip_price, all
 * doubles. Unknown keys are ignored.
 */
package com.nd.android.storesdk.bean.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * One price of a SKU in one currency (CHANNEL_CASH, CHANNEL_GOLD, CHANNEL_EMONEY...).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PriceInfo implements Serializable {
    @JsonProperty("currency")
    private String currency;
    /**
     * A missing price key leaves 0.0, which can't be told apart from a real zero price.
     */
    @JsonProperty("price")
    private double price;
    @JsonProperty("new_price")
    private double newPrice;
    /**
     * Jackson fills this through the annotated field, since it has no setter.
     */
    @JsonProperty("vip_price")
    private double vipPrice;

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getNewPrice() {
        return newPrice;
    }

    public void setNewPrice(double newPrice) {
        this.newPrice = newPrice;
    }

    public double getVipPrice() {
        return vipPrice;
    }
}
