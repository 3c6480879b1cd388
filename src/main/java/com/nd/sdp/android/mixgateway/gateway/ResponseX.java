/*
 * Holds one result returned by the gateway: an HTTP-style status and a body that a TypeConverter
 * can turn into any type.
 */
package com.nd.sdp.android.mixgateway.gateway;

import com.nd.sdp.android.mixgateway.converter.TypeConverter;

import java.io.IOException;

/**
 * 网关返回的一个请求的结果
 */
public class ResponseX {
    private final int mStatus;
    private final String mBody;

    public ResponseX(int status, String body) {
        mStatus = status;
        mBody = body;
    }

    public int getStatus() { return mStatus; }
    public String getBody() { return mBody; }

    public boolean isSuccessful() {
        // 2xx only: 200 and 204 are successful, 304 and 0 are not.
        return mStatus >= 200 && mStatus < 300;
    }

    public <R> R convertBody(TypeConverter<R> converter) throws IOException {
        // The body is passed unchanged, even when null.
        return converter.convert(mBody);
    }
}
