/*
 * Maps one order reply from JSON by its snake_case keys, skipping any extra keys, and turns it
 * back into fixed text through toString. Price is a boxed Long, so an order without a price keeps
 * null, while every other number defaults to 0 when its key is absent.
 */
package com.nd.sdp.android.guard.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * An order that sells or transfers one guard (the goods) from the seller to the buyer.
 * toString feeds the order key, so it lists the fields in a fixed order.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrderInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    @JsonProperty("id")
    private long id;
    @JsonProperty("amount")
    private int amount;
    /**
     * Null when the reply has no price, and toString then prints "price=null".
     */
    @JsonProperty("price")
    private Long price;
    @JsonProperty("buyer_uid")
    private long buyerUid;
    @JsonProperty("seller_uid")
    private long sellerUid;
    @JsonProperty("comment")
    private String comment;
    @JsonProperty("flag")
    private int flag;
    @JsonProperty("goods_id")
    private long goodsId;
    @JsonProperty("goods_type")
    private int goodsType;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public Long getPrice() {
        return price;
    }

    public void setPrice(Long price) {
        this.price = price;
    }

    public long getBuyerUid() {
        return buyerUid;
    }

    public void setBuyerUid(long buyerUid) {
        this.buyerUid = buyerUid;
    }

    public long getSellerUid() {
        return sellerUid;
    }

    public void setSellerUid(long sellerUid) {
        this.sellerUid = sellerUid;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    @Override
    public String toString() {
        // The id is not part of the text, so two orders with equal amount, price, parties,
        // comment, flag and goods give the same string, and a null comment prints as "null". Any
        // change to the labels or their order changes every string built from this.
        return "OrderInfo{amount=" + amount + ", price=" + price + ", buyer_uid=" + buyerUid
                + ", seller_uid=" + sellerUid + ", comment=" + comment + ", flag=" + flag
                + ", goods_id=" + goodsId + ", goods_type=" + goodsType + "}";
    }
}
