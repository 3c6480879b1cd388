/*
 * Binds one shop order from a list response: id, status codes, per-currency totals, goods lines,
 * delivery and creation time. OrderDetail extends it, so the same mapping fills the common part of
 * a detail response, and OrderSummaryList holds pages of these; unknown keys are skipped.
 */
package com.nd.android.storesdk.bean.order;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.storesdk.bean.delivery.DeliveryDetail;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An order as the order list shows it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrderSummary implements Serializable {
    @JsonProperty("order_id")
    @JsonAlias("id")
    private String orderId;
    /**
     * status, type and pickup_type are bare int codes; each reads 0 when its key is missing, and
     * this class gives no value a meaning.
     */
    @JsonProperty("status")
    private int status;
    @JsonProperty("type")
    private int type;
    @JsonProperty("pickup_type")
    private int pickupType;
    @JsonProperty("total")
    private ArrayList<OrderAmountInfo> total;
    @JsonProperty("goods_list")
    private ArrayList<OrderGoodsInfo> goodsList;
    /**
     * Null when the response has no delivery key.
     */
    @JsonProperty("delivery")
    private DeliveryDetail delivery;
    @JsonProperty("create_time")
    private long createTime;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPickupType() {
        return pickupType;
    }

    public void setPickupType(int pickupType) {
        this.pickupType = pickupType;
    }

    public ArrayList<OrderAmountInfo> getTotal() {
        return total;
    }

    public void setTotal(ArrayList<OrderAmountInfo> total) {
        this.total = total;
    }

    public ArrayList<OrderGoodsInfo> getGoodsList() {
        return goodsList;
    }

    public DeliveryDetail getDelivery() {
        return delivery;
    }

    public void setDelivery(DeliveryDetail delivery) {
        this.delivery = delivery;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
