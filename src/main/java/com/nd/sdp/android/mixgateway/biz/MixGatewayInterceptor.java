package com.nd.sdp.android.mixgateway.biz;

import com.nd.sdp.android.mixgateway.MixGateway;
import com.nd.sdp.android.mixgateway.gateway.RequestX;
import com.nd.smartcan.core.security.INetworkInterceptor;

/**
 * The platform network interceptor of the gateway: tells the REST client whether a request may go
 * through the mix gateway (the gateway runs and its filters let the request pass).
 */
class MixGatewayInterceptor implements INetworkInterceptor {

    @Override
    public boolean canIntercept(String method, String url) {
        return MixGateway.instance().isRunning() && MixGateway.instance().filter(new RequestX(method, url, null));
    }
}
