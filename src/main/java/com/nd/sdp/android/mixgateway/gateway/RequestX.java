/*
 * Holds one request to send through the gateway: method, URL, body, and an ordered header map. Its
 * alias names it within an aggregated call.
 */
package com.nd.sdp.android.mixgateway.gateway;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 一个要经网关发送的请求；alias 是它在一次聚合中的名字
 */
public class RequestX {
    /**
     * Mutable and null until setAlias, so toString prints "null" for an unnamed request.
     */
    private String mAlias;
    private final String mMethod;
    private final String mUrl;
    /**
     * Insertion-ordered and returned live by getHeaders, so callers add headers through that map;
     * ServiceManager sends them in this order.
     */
    private final Map<String, String> mHeaders = new LinkedHashMap<>();
    private final String mBody;

    public RequestX(String method, String url, String body) {
        mMethod = method;
        mUrl = url;
        mBody = body;
    }

    public String getAlias() { return mAlias; }
    public void setAlias(String alias) { mAlias = alias; }
    public String getMethod() { return mMethod; }
    public String getUrl() { return mUrl; }
    public Map<String, String> getHeaders() { return mHeaders; }
    public String getBody() { return mBody; }

    @Override
    public String toString() {
        return mAlias + " " + mMethod + " " + mUrl;
    }
}
