/*
 * The body of one withdrawal request, built only through the constructor, and Jackson writes out
 * its four annotated private fields. Amount and fee are strings, so they go out exactly as the
 * caller formats them.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

/** A withdrawal sent (encrypted) to the wallet server. */
public class WithdrawParam {

    @JsonProperty("amount")
    private String amount;
    @JsonProperty("fee")
    private String fee;
    @JsonProperty("withdraw_to")
    private String withdrawTo;
    @JsonProperty("validate_name")
    private String validateName;

    public WithdrawParam(String amount, String fee, String withdrawTo, String validateName) {
        this.amount = amount;
        this.fee = fee;
        this.withdrawTo = withdrawTo;
        this.validateName = validateName;
    }
}
