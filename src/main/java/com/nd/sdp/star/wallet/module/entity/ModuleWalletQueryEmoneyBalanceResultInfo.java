/*
 * Wraps the server's balance list as an array of EmoneyBalanceItem; it is null when "items" is
 * missing.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ModuleWalletQueryEmoneyBalanceResultInfo {

    @JsonProperty("items")
    private EmoneyBalanceItem[] items;

    public EmoneyBalanceItem[] getItems() {
        return items;
    }
}
