/*
 * One currency's entry in the wallet balance list. Jackson reads it into the annotated private
 * fields, since there are no setters, and the charge and withdraw events carry it.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class EmoneyBalanceItem {

    @JsonProperty("code")
    private String code;

    @JsonProperty("name")
    private String name;

    /**
     * The balance comes as text, so the server's number formatting is kept as sent.
     */
    @JsonProperty("balance")
    private String balance;

    /**
     * Any flag the JSON leaves out stays false.
     */
    @JsonProperty("is_double")
    private boolean isDouble;

    @JsonProperty("is_withdraw_able")
    private boolean isWithdrawAble;

    @JsonProperty("is_charge_able")
    private boolean isChargeAble;

    @JsonProperty("activity")
    private boolean activity;

    @JsonProperty("bgn_url")
    private String bgnUrl;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getBalance() {
        return balance;
    }

    public boolean getIsDouble() {
        return isDouble;
    }

    public boolean getIsWithdrawAble() {
        return isWithdrawAble;
    }

    public boolean getIsChargeAble() {
        return isChargeAble;
    }

    public boolean isActivity() {
        return activity;
    }

    public String getBgnUrl() {
        return bgnUrl;
    }
}
