package com.nd.sdp.android.guard.presenter;

/**
 * 展示层相关基类接口
 *
 *
 * @param <T>
 */
public interface IPresenter<T> {

    /**
     * Begins loading; implementations subscribe their Observables here.
     */
    void start();

    /**
     * Implementations unsubscribe here; call it when the view goes away.
     */
    void finish();

}
