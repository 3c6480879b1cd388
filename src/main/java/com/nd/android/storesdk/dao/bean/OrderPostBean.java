/*
 * Holds one goods line sent when creating an order; Jackson writes each private field under its
 * annotated key, and the class has no getters.
 */
package com.nd.android.storesdk.dao.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A goods line of an order to create: goods, SKU, quantity, and for a gift the receiver and a remark.
 */
public class OrderPostBean implements Serializable {
    @JsonProperty("goods_id")
    private String goodsId;
    @JsonProperty("sku_id")
    private String skuId;
    @JsonProperty("quantity")
    private int quantity;
    @JsonProperty("gift_receiver")
    private String giftReceiver;
    @JsonProperty("gift_remark")
    private String giftRemark;
    @JsonProperty("addition")
    private String addition;

    public OrderPostBean(String goodsId, String skuId, int quantity) {
        this.goodsId = goodsId;
        this.skuId = skuId;
        this.quantity = quantity;
    }

    /**
     * Chains to the three-argument constructor first, then adds the gift fields; with the shorter
     * constructor both stay null.
     */
    public OrderPostBean(String goodsId, String skuId, int quantity, String giftReceiver, String giftRemark) {
        this(goodsId, skuId, quantity);
        this.giftReceiver = giftReceiver;
        this.giftRemark = giftRemark;
    }

    /**
     * The only field that can change after construction.
     */
    public void setAddition(String addition) {
        this.addition = addition;
    }
}
