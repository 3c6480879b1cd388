/*
 * Marks a failed aggregated request. The gatewayError flag separates faults of the gateway itself
 * from failures of one aggregated request. ErrorMonitor reads that flag.
 */
package com.nd.sdp.android.mixgateway.exeception;

/**
 * 聚合请求失败：网关本身出错（isGatewayError）或被聚合的请求出错
 */
public class GatewayException extends Exception {
    private final boolean mGatewayError;

    public GatewayException(Exception cause) {
        // A null cause gives the message "gateway error"; wrapping an exception always counts as a
        // gateway error.
        super(cause == null ? "gateway error" : cause.getMessage(), cause);
        mGatewayError = true;
    }

    public GatewayException(String message, boolean gatewayError) {
        super(message);
        mGatewayError = gatewayError;
    }

    public boolean isGatewayError() {
        return mGatewayError;
    }
}
