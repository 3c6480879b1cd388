// Stand-in: a trade order as the trade service answers it; status 0 unpaid, 1 paid, 2 finished.
package com.nd.social.trade.sdk.trade.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class OrderInfo {

    @JsonProperty("order_id")
    private String orderId;
    @JsonProperty("status")
    private int status;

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
}
