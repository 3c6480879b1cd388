/*
 * Holds a single e-money amount; because it is an Integer, it is null rather than 0 when absent.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class QueryEmoneyBalanceOldResultInfo {

    @JsonProperty("emoney")
    private Integer emoney;

    public Integer getEmoney() {
        return emoney;
    }
}
