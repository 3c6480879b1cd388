/*
 * Binds the service line of a temple-service order from JSON: what the service is, where and when
 * it takes place, a free-text addition and the form the buyer filled in. Jackson sets each field
 * from its annotated key and skips unknown keys; the form has only a getter, so it is filled only
 * by deserialization.
 */
package com.nd.android.storesdk.bean.order;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * The service line of a temple-service order.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FoShiOrderGoodsInfo implements Serializable {
    @JsonProperty("goods_id")
    private String goodsId;
    @JsonProperty("goods_name")
    private String goodsName;
    @JsonProperty("thumbnail")
    private String thumbnail;
    @JsonProperty("address")
    private String address;
    /**
     * Read as a long; 0 when the key is missing.
     */
    @JsonProperty("start_time")
    private long startTime;
    @JsonProperty("addition")
    private String addition;
    /**
     * A nested object bound as an OrderFormInfo with its own type and fields; null if absent.
     */
    @JsonProperty("form")
    private OrderFormInfo form;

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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getAddition() {
        return addition;
    }

    public void setAddition(String addition) {
        this.addition = addition;
    }

    public OrderFormInfo getForm() {
        return form;
    }
}
