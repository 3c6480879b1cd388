/*
 * Callback through which the SDK reports an internal failure as a numeric code.
 */
package com.nd.cloudatlas;

/**
 * SDK 内部出错时的回调
 */
public interface CloudAtlasErrorCallback {
    void onError(int code);
}
