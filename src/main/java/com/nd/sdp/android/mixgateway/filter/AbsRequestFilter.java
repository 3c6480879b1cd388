/*
 * Decides, request by request, whether the gateway may aggregate it; getName labels the filter.
 */
package com.nd.sdp.android.mixgateway.filter;

import com.nd.sdp.android.mixgateway.gateway.RequestX;

/**
 * 请求过滤：返回 false 的请求不经网关聚合
 */
public abstract class AbsRequestFilter {
    public abstract boolean filter(RequestX requestX);

    public abstract String getName();
}
