/*
 * Maps an HTTP method name, in any letter case, to NetworkRequest's method constant.
 */
package com.nd.sdp.android.uc.client.util;

import com.nd.android.smartcan.network.NetworkRequest;

import java.util.Locale;

/**
 * HTTP 方法名到 NetworkRequest 方法值
 */
public final class MethodMapper {
    private MethodMapper() {
    }

    /**
     * @throws IllegalArgumentException 不支持的方法
     */
    public static int getMethodValue(String method) {
        // Upper-casing with Locale.US keeps matching independent of the device locale; a Turkish
        // locale would otherwise turn the i in "options" into a dotted capital. Null maps to the
        // empty string and so reaches the default case.
        switch (method == null ? "" : method.toUpperCase(Locale.US)) {
            case "GET":
                return NetworkRequest.GET;
            case "POST":
                return NetworkRequest.POST;
            case "PUT":
                return NetworkRequest.PUT;
            case "DELETE":
                return NetworkRequest.DELETE;
            case "HEAD":
                return NetworkRequest.HEAD;
            case "OPTIONS":
                return NetworkRequest.OPTIONS;
            case "PATCH":
                return NetworkRequest.PATCH;
            default:
                // The message shows the argument as given, so null reads "unsupported method
                // null".
                throw new IllegalArgumentException("unsupported method " + method);
        }
    }
}
