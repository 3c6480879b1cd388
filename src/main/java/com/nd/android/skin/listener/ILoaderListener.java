/*
 * Follows one skin load: started, then succeeded or failed.
 */
package com.nd.android.skin.listener;

/**
 * 皮肤加载结果监听
 */
public interface ILoaderListener {
    void onStart();

    void onSuccess();

    void onFailed();
}
