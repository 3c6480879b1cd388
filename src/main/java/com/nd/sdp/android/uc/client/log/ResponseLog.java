/*
 * Renders a Retrofit response as a status line of code, reason and URL, for example "response: 404
 * Not Found" followed by the URL, then one indented name: value line per header.
 */
package com.nd.sdp.android.uc.client.log;

import retrofit.client.Header;
import retrofit.client.Response;

/**
 * 响应的日志文本：状态、地址和响应头
 */
public class ResponseLog {
    public String render(Response response) {
        // A null response yields a fixed line instead of failing.
        if (response == null) {
            return "response: none";
        }
        StringBuilder sb = new StringBuilder("response: ").append(response.getStatus()).append(' ')
                .append(response.getReason()).append(' ').append(response.getUrl());
        for (Header header : response.getHeaders()) {
            sb.append("\n  ").append(header.getName()).append(": ").append(header.getValue());
        }
        return sb.toString();
    }
}
