package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

/** A charge order to create (sdkpay): the good picked for the currency charged. */
public class CreateOrderRequestBean {

    @JsonProperty("good_id")
    private String goodId;
    @JsonProperty("product_code")
    private String productCode;

    public CreateOrderRequestBean(String goodId, String productCode) {
        this.goodId = goodId;
        this.productCode = productCode;
    }
}
