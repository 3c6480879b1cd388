/*
 * Defines the contract of a mix gateway. Callers start and stop it, ask whether it runs, and send
 * single requests that come back raw or converted. They also register filters and ignored hosts
 * that decide which requests may be aggregated. Package code sends whole groups through
 * requestGateway.
 */
package com.nd.sdp.android.mixgateway;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.sdp.android.mixgateway.converter.TypeConverter;
import com.nd.sdp.android.mixgateway.exeception.GatewayException;
import com.nd.sdp.android.mixgateway.filter.AbsRequestFilter;
import com.nd.sdp.android.mixgateway.gateway.RequestX;
import com.nd.sdp.android.mixgateway.gateway.ResponseX;

import java.io.IOException;
import java.util.List;

import rx.Observable;

/**
 * 聚合网关的接口
 */
public abstract class MixBase {
    public abstract Context getContext();

    public abstract void start();

    public abstract void stop();

    public abstract boolean isRunning();

    /**
     * Besides GatewayException, the converted form may throw IOException from the TypeConverter.
     */
    public abstract <R> R request(RequestX requestX, TypeConverter<R> converter) throws GatewayException, IOException;

    public abstract ResponseX request(RequestX requestX) throws GatewayException;

    public abstract Transaction begin();

    public abstract void addRequestFilter(AbsRequestFilter requestIgnore);

    /**
     * MixGatewayInterceptor needs isRunning and this to be true before a request goes through the
     * gateway.
     */
    public abstract boolean filter(RequestX requestX);

    public abstract void addIgnoreHost(String host);

    /**
     * Package-private; takes alias/request pairs of one group and emits alias/response pairs.
     */
    abstract Observable<Pair<String, ResponseX>> requestGateway(List<Pair<String, RequestX>> groupRequest);
}
