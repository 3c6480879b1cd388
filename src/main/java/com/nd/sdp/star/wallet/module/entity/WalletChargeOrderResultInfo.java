package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

/** The charge order the wallet server created (sdkpay). */
public class WalletChargeOrderResultInfo {

    @JsonProperty("order_id")
    private String orderId;

    public String getOrderId() {
        return orderId;
    }
}
