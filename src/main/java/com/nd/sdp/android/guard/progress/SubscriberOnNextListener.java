/*
 * Callback set for the start, item and error events of a stream.
 */
package com.nd.sdp.android.guard.progress;

/**
 * @Description 需要统一处理的错误、显示进度条等事件
 */
public interface SubscriberOnNextListener<T> {
    void onNext(T t);

    void onError(Throwable theThrowable);

    void onStart();
}
