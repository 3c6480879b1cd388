/*
 * Checked exception with a fixed message, so callers must catch or declare it.
 */
package com.nd.sdp.android.uc.client.rest;

/**
 * 当前 REST 客户端不支持转接（取不到其网络请求）
 */
public class UnSupportException extends Exception {
    public UnSupportException() {
        super("ClientResource does not expose its network request");
    }
}
