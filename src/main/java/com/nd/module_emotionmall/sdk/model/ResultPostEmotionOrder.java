package com.nd.module_emotionmall.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An order placed for a package: what the payment channel needs.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultPostEmotionOrder {

    @JsonProperty("pay_params")
    public String pay_params;
}
