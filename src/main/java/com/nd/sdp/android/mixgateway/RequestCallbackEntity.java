/*
 * Holds the outcome of one request, either a gateway response or a GatewayException, and turns a
 * stored failure back into a thrown exception when read.
 */
package com.nd.sdp.android.mixgateway;

import com.nd.sdp.android.mixgateway.exeception.GatewayException;
import com.nd.sdp.android.mixgateway.gateway.ResponseX;

/**
 * 一个请求的结果：网关给的响应，或失败
 */
class RequestCallbackEntity {
    final ResponseX mResponse;
    private final GatewayException mError;

    RequestCallbackEntity(ResponseX response) {
        mResponse = response;
        mError = null;
    }

    RequestCallbackEntity(GatewayException error) {
        mResponse = null;
        mError = error;
    }

    /**
     * @return 有响应时为 true
     * @throws GatewayException 失败时
     */
    boolean checkAndHandleError() throws GatewayException {
        // The stored failure is rethrown as is, so the caller sees the original exception.
        if (mError != null) {
            throw mError;
        }
        // With no error, false only when the entity was built with a null response.
        return mResponse != null;
    }
}
