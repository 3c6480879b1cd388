/*
 * Renders a request as one text block: a first line with the method value, then one indented name:
 * value line per header, in the order the request returns them.
 */
package com.nd.sdp.android.uc.client.log;

import com.nd.android.smartcan.network.NetworkRequest;

import org.apache.http.Header;

/**
 * 请求的日志文本：方法和请求头
 */
public class NetworkRequestLog {
    public String render(NetworkRequest request) {
        // A null request yields a fixed line instead of failing.
        if (request == null) {
            return "request: none";
        }
        StringBuilder sb = new StringBuilder("request: method ").append(request.getMethod());
        for (Header header : request.getHeaders()) {
            sb.append("\n  ").append(header.getName()).append(": ").append(header.getValue());
        }
        return sb.toString();
    }
}
