/*
 * Wraps the server's boolean "result", which is false when the JSON omits it.
 */
package com.nd.sdp.star.wallet.sdk.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PayOrderResultInfo {

    @JsonProperty("result")
    private boolean result;

    public boolean isResult() {
        return result;
    }
}
