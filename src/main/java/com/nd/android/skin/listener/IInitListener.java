/*
 * Told whether skin initialization succeeded, or why it failed.
 */
package com.nd.android.skin.listener;

/**
 * 皮肤初始化结果监听
 */
public interface IInitListener {
    void success();

    void fail(String reason);
}
