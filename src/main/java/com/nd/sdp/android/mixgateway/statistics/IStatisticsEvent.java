/*
 * Receives gateway statistics events: single requests beginning and ending, and aggregated
 * requests beginning within a mix group and ending with a result.
 */
package com.nd.sdp.android.mixgateway.statistics;

import com.nd.sdp.android.mixgateway.gateway.RequestX;

/**
 * 网关统计事件的接收方
 */
public interface IStatisticsEvent {
    void onRequestBegin(RequestX requestX);

    void onRequestEnd(String alias);

    void onMixRequestBegin(String mixGroupId, RequestX requestX);

    /**
     * @param result 网关给的 ResponseX，或失败的 GatewayException
     */
    void onMixRequestEnd(String alias, Object result);
}
