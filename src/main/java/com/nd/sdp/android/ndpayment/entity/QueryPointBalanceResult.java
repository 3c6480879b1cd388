/*
 * Binds a reply's "num" field into a string kept exactly as sent; Jackson fills the private field
 * and ignores other fields.
 */
package com.nd.sdp.android.ndpayment.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class QueryPointBalanceResult implements Serializable {
    @JsonProperty("num")
    private String num;

    public String getNum() {
        return num;
    }
}
