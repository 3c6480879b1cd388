/*
 * Binds one goods line of a shop order from JSON: the goods, its attribute text, quantity, prices
 * per currency, gift receiver, rebate type and VIP discount. OrderSummary holds a list of these;
 * Jackson fills each field from its annotated key, ignores unknown keys, and writes the field
 * directly where no setter exists.
 */
package com.nd.android.storesdk.bean.order;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A goods line of an order.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrderGoodsInfo implements Serializable {
    @JsonProperty("goods_id")
    private String goodsId;
    @JsonProperty("goods_name")
    private String goodsName;
    @JsonProperty("thumbnail")
    private String thumbnail;
    /**
     * One string as sent; the class does not parse it.
     */
    @JsonProperty("goods_attribute")
    private String goodsAttribute;
    /**
     * 0 when missing; no range is checked.
     */
    @JsonProperty("quantity")
    private int quantity;
    /**
     * A list of OrderPriceInfo, one per currency entry in the response; null if the key is
     * missing.
     */
    @JsonProperty("price")
    private ArrayList<OrderPriceInfo> price;
    @JsonProperty("gift_receiver")
    private String giftReceiver;
    @JsonProperty("rebate_type")
    private String rebateType;
    /**
     * A double; 0.0 when the key is missing.
     */
    @JsonProperty("vip_discount")
    private double vipDiscount;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getGoodsAttribute() {
        return goodsAttribute;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public ArrayList<OrderPriceInfo> getPrice() {
        return price;
    }

    public void setPrice(ArrayList<OrderPriceInfo> price) {
        this.price = price;
    }

    public String getGiftReceiver() {
        return giftReceiver;
    }

    public String getRebateType() {
        return rebateType;
    }

    public void setRebateType(String rebateType) {
        this.rebateType = rebateType;
    }

    public double getVipDiscount() {
        return vipDiscount;
    }

    public void setVipDiscount(double vipDiscount) {
        this.vipDiscount = vipDiscount;
    }
}
