/*
 * Binds an order's total in one currency, with the amount, a saved amount and a goods amount as
 * doubles; orders hold a list of these.
 */
package com.nd.android.storesdk.bean.order;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * The amount of an order in one currency.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrderAmountInfo implements Serializable {
    @JsonProperty("currency")
    private String currency;
    /**
     * Doubles, so sums of these amounts can show binary rounding; missing keys read as 0.0.
     */
    @JsonProperty("amount")
    private double amount;
    @JsonProperty("save_amount")
    private double saveAmount;
    @JsonProperty("new_goods_amount")
    private double newGoodsAmount;

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getSaveAmount() {
        return saveAmount;
    }

    public double getNewGoodsAmount() {
        return newGoodsAmount;
    }
}
