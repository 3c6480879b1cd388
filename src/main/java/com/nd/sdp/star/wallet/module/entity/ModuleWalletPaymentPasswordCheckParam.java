package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

/** The password check sent (encrypted) to the wallet server. */
public class ModuleWalletPaymentPasswordCheckParam {

    @JsonProperty("uid")
    private String uid;
    @JsonProperty("password")
    private String password;

    public ModuleWalletPaymentPasswordCheckParam(String uid, String password) {
        this.uid = uid;
        this.password = password;
    }
}
