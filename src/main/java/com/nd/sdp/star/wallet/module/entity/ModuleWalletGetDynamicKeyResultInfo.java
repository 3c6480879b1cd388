/*
 * Wraps the one string the server returns under "key", or null when it is absent.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ModuleWalletGetDynamicKeyResultInfo {

    @JsonProperty("key")
    private String key;

    public String getKey() {
        return key;
    }
}
