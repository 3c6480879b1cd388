/*
 * One void callback: its changes take effect only through edits to kv or to the request object
 * itself.
 */
package com.nd.sdp.android.uc.client;

import com.nd.android.smartcan.network.NetworkRequest;

import java.util.Map;

/**
 * 发送前改写请求头：可修改或删除 kv 中的默认头，之后 kv 中的头加到请求上
 */
public interface UcClientInterceptor {
    void onRebuildHeaders(NetworkRequest request, Map<String, String> kv);
}
