/*
 * Jackson bean for an order's delivery: its type, address, two trace strings, delivery number and
 * company. ReceiverView shows the address and joins the company and number; only address has a
 * setter.
 */
package com.nd.android.storesdk.bean.delivery;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * Delivery of an order.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DeliveryDetail implements Serializable {
    /**
     * A missing delivery_type leaves 0.
     */
    @JsonProperty("delivery_type")
    private int deliveryType;
    @JsonProperty("address")
    private String address;
    /**
     * delivery_trace and delivery_trace_new are separate keys with their own getters, and neither
     * falls back to the other.
     */
    @JsonProperty("delivery_trace")
    private String deliveryTrace;
    @JsonProperty("delivery_trace_new")
    private String deliveryTraceNew;
    @JsonProperty("delivery_no")
    private String deliveryNo;
    @JsonProperty("delivery_company")
    private String deliveryCompany;

    public int getDeliveryType() {
        return deliveryType;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDeliveryTraceNew() {
        return deliveryTraceNew;
    }

    public String getDeliveryNo() {
        return deliveryNo;
    }

    public String getDeliveryCompany() {
        return deliveryCompany;
    }

    public String getDeliveryTrace() {
        return deliveryTrace;
    }
}
