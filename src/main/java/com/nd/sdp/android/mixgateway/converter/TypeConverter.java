/*
 * Turns a response body string into the caller's type R, and may fail with IOException.
 */
package com.nd.sdp.android.mixgateway.converter;

import java.io.IOException;

/**
 * 把响应体转成调用方要的类型
 */
public interface TypeConverter<R> {
    R convert(String body) throws IOException;
}
