package com.nd.android.storesdk.bean.delivery;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * Delivery of an order.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DeliveryDetail implements Serializable {
    @JsonProperty("delivery_type")
    private int deliveryType;
    @JsonProperty("address")
    private String address;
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

    public void setDeliveryType(int deliveryType) {
        this.deliveryType = deliveryType;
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

    public void setDeliveryTraceNew(String deliveryTraceNew) {
        this.deliveryTraceNew = deliveryTraceNew;
    }

    public String getDeliveryNo() {
        return deliveryNo;
    }

    public void setDeliveryNo(String deliveryNo) {
        this.deliveryNo = deliveryNo;
    }

    public String getDeliveryCompany() {
        return deliveryCompany;
    }

    public void setDeliveryCompany(String deliveryCompany) {
        this.deliveryCompany = deliveryCompany;
    }

    public String getDeliveryTrace() {
        return deliveryTrace;
    }

    public void setDeliveryTrace(String deliveryTrace) {
        this.deliveryTrace = deliveryTrace;
    }
}
