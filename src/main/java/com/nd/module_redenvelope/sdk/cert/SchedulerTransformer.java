/*
 * Shared Rx transformer that subscribes on a fresh thread and delivers emissions on the Android
 * main thread.
 */
package com.nd.module_redenvelope.sdk.cert;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class SchedulerTransformer {

    /**
     * 在新线程订阅, 在主线程回调
     */
    public static <T> Observable.Transformer<T, T> applySchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // Every subscription gets a new thread.
                return observable.subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
