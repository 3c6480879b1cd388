/*
 * Tracks whether the gateway still runs: a failure of the gateway itself clears a volatile flag,
 * which readers on any thread then see.
 */
package com.nd.sdp.android.mixgateway;

import android.util.Log;

import com.nd.sdp.android.mixgateway.exeception.GatewayException;

/**
 * 网关故障监视：网关本身出错时视为停用，不再聚合
 */
class ErrorMonitor {
    private volatile boolean mGatewayRunning = true;

    void handle(Throwable error) {
        // A throwable that is not a GatewayException, or one flagged as a gateway error, marks the
        // gateway stopped; an error of an aggregated request alone leaves it running.
        if (!(error instanceof GatewayException) || ((GatewayException) error).isGatewayError()) {
            Log.w("MixGateway", "gateway failed: " + error);
            mGatewayRunning = false;
        }
    }

    boolean isGatewayRunning() {
        return mGatewayRunning;
    }

    void stop() {
        mGatewayRunning = true;
    }
}
