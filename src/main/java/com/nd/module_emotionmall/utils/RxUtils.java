/*
 * Rx plumbing shared by the mall's screens: it keeps a live CompositeSubscription, ends one, and
 * moves work onto the io scheduler with results delivered on the main thread.
 */
package com.nd.module_emotionmall.utils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Rx helpers of the mall.
 */
public final class RxUtils {

    private RxUtils() {
    }

    public static CompositeSubscription ensureCompositeSubscription(CompositeSubscription subscription) {
        // An unsubscribed CompositeSubscription unsubscribes anything added to it at once, so a
        // fresh one replaces it; callers must keep the returned instance.
        return subscription == null || subscription.isUnsubscribed() ? new CompositeSubscription() : subscription;
    }

    public static void unsubscribeSafely(CompositeSubscription subscription) {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    public static <T> Observable.Transformer<T, T> applySchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
