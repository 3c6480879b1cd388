/*
 * Extends the order summary with the shipping fee, the chosen pickup place and an after-sale flag,
 * so one detail response fills both levels; unknown keys are ignored.
 */
package com.nd.android.storesdk.bean.order;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.storesdk.bean.selftakes.SelfTakesLastInfo;
import java.io.Serializable;

/**
 * An order with all its detail page shows.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrderDetail extends OrderSummary implements Serializable {
    /**
     * A boxed Double, unlike the primitive amounts elsewhere, so a missing or null ship_fee stays
     * null and callers must check before unboxing.
     */
    @JsonProperty("ship_fee")
    private Double shipFee;
    @JsonProperty("self_take")
    private SelfTakesLastInfo selfTake;
    @JsonProperty("aftersale_flag")
    private int aftersaleFlag;

    public Double getShipFee() {
        return shipFee;
    }

    public void setShipFee(Double shipFee) {
        this.shipFee = shipFee;
    }

    public SelfTakesLastInfo getSelfTake() {
        return selfTake;
    }

    public void setSelfTake(SelfTakesLastInfo selfTake) {
        this.selfTake = selfTake;
    }

    public int getAftersaleFlag() {
        return aftersaleFlag;
    }
}
