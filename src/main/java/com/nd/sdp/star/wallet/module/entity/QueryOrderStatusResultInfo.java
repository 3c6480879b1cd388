/*
 * An order's status as the wallet server reports it. Jackson fills the annotated snake-case
 * fields, and the class offers only getters, so nothing here changes the values after parsing.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class QueryOrderStatusResultInfo {

    @JsonProperty("status_code")
    private String status_code;

    @JsonProperty("msg")
    private String msg;

    /**
     * success and exempt stay false when absent, so a missing flag reads the same as an explicit
     * false.
     */
    @JsonProperty("success")
    private boolean success;

    @JsonProperty("order_id")
    private String order_id;

    @JsonProperty("order_no")
    private String order_no;

    @JsonProperty("payment_channel")
    private String payment_channel;

    @JsonProperty("exempt")
    private boolean exempt;

    /**
     * The public key and the wallet sign arrive as text, and this class only holds them.
     */
    @JsonProperty("public_key")
    private String public_key;

    @JsonProperty("wallet_sign")
    private String wallet_sign;

    public String getStatus_code() {
        return status_code;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getPayment_channel() {
        return payment_channel;
    }

    public boolean isExempt() {
        return exempt;
    }

    public String getPublic_key() {
        return public_key;
    }

    public String getWallet_sign() {
        return wallet_sign;
    }
}
