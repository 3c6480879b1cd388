/*
 * Receives each batch that RequestQueueMonitor hands off, as alias/request pairs, on the thread
 * that flushed.
 */
package com.nd.sdp.android.mixgateway;

import android.support.v4.util.Pair;

import com.nd.sdp.android.mixgateway.gateway.RequestX;

import java.util.List;

/**
 * 收到队列监视器交出的一批请求（Pair&lt;alias, RequestX&gt;）
 */
interface OperatorCallback {
    void call(List<Pair<String, RequestX>> requests);
}
