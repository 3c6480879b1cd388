/*
 * Reports SDK-internal errors by logging a warning with the numeric code and passing that code to
 * the registered callback, if there is one.
 */
package com.nd.cloudatlas.utils;

import com.nd.cloudatlas.CloudAtlasErrorCallback;
import com.nd.cloudatlas.log.LogProxy;

/**
 * SDK 内部异常的上报：交给应用设置的回调，code 为出错位置
 */
public final class ExceptionReporter {
    private static CloudAtlasErrorCallback sCallback;

    private ExceptionReporter() {
    }

    public static void init() {
    }

    public static void setCallback(CloudAtlasErrorCallback callback) {
        sCallback = callback;
    }

    public static void onSdkException(int code) {
        LogProxy.w("sdk exception " + code);
        // Reading the field into a local once keeps a concurrent setCallback(null) from slipping
        // in between the null check and the call.
        CloudAtlasErrorCallback callback = sCallback;
        if (callback != null) {
            callback.onError(code);
        }
    }
}
