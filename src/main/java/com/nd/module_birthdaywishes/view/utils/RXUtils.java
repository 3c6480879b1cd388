/*
 * Rx 1 helpers for the views. One transformer subscribes on the io scheduler and delivers on the
 * Android main thread. Two thin wrappers delegate to SubscriptionUtils for getting and releasing
 * subscriptions.
 */
package com.nd.module_birthdaywishes.view.utils;

import com.nd.module_birthdaywishes.sdk.date.SubscriptionUtils;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Rx helpers of the views: work on the io scheduler, results on the main thread.
 */
public final class RXUtils {

    private RXUtils() {
    }

    public static <T> Observable.Transformer<T, T> applySchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // subscribeOn picks where the source's work runs, and observeOn picks where
                // subscribers receive items. Code in onNext can therefore touch views.
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Fully delegates; what comes back for a null or unsubscribed argument is decided by
     * SubscriptionUtils.
     */
    public static CompositeSubscription getNewCompositeSubIfUnsubscribed(CompositeSubscription subscription) {
        return SubscriptionUtils.ensureSubscription(subscription);
    }

    public static void unsubscribeIfNotNull(Subscription subscription) {
        SubscriptionUtils.unsubscribeQuietly(subscription);
    }
}
