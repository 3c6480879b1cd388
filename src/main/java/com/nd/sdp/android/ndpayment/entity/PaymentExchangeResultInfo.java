/*
 * Jackson-mapped exchange result: a currency code and a real price. With no setters, Jackson fills
 * the annotated private fields directly.
 */
package com.nd.sdp.android.ndpayment.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PaymentExchangeResultInfo implements Serializable {
    @JsonProperty("currency")
    private String currency;
    /**
     * A reply without real_price leaves 0.0.
     */
    @JsonProperty("real_price")
    private double real_price;

    public String getCurrency() {
        return currency;
    }

    public double getReal_price() {
        return real_price;
    }
}
