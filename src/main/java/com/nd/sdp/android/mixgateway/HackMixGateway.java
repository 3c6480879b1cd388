/*
 * Serves as the gateway before initialization: it reports not running and returns a null context.
 * Both request methods throw, and registering filters or hosts does nothing, so no request is ever
 * aggregated.
 */
package com.nd.sdp.android.mixgateway;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.sdp.android.mixgateway.converter.TypeConverter;
import com.nd.sdp.android.mixgateway.exeception.GatewayException;
import com.nd.sdp.android.mixgateway.filter.AbsRequestFilter;
import com.nd.sdp.android.mixgateway.gateway.RequestX;
import com.nd.sdp.android.mixgateway.gateway.ResponseX;

import java.util.List;

import rx.Observable;

/**
 * MixGateway.init 之前的网关：不运行，不聚合任何请求，请求直接失败
 */
class HackMixGateway extends MixBase {

    @Override
    public Context getContext() {
        return null;
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public boolean isRunning() {
        return false;
    }

    @Override
    public <R> R request(RequestX requestX, TypeConverter<R> converter) throws GatewayException {
        // Thrown with gatewayError false, so ErrorMonitor.handle would not mark a gateway stopped
        // because of it.
        throw new GatewayException("MixGateway is not initialized", false);
    }

    @Override
    public ResponseX request(RequestX requestX) throws GatewayException {
        throw new GatewayException("MixGateway is not initialized", false);
    }

    @Override
    public Transaction begin() {
        // A fresh empty Transaction on each call; no requests are tied to it.
        return new Transaction();
    }

    @Override
    public void addRequestFilter(AbsRequestFilter requestIgnore) {
    }

    @Override
    public boolean filter(RequestX requestX) {
        // Always false, so no request passes this gateway's filter.
        return false;
    }

    @Override
    public void addIgnoreHost(String host) {
    }

    @Override
    Observable<Pair<String, ResponseX>> requestGateway(List<Pair<String, RequestX>> groupRequest) {
        // Emits nothing and completes at once, so a subscriber gets no alias/response pairs.
        return Observable.empty();
    }
}
