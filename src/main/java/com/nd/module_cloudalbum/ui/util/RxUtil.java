/*
 * Static Rx helpers: a transformer that runs upstream work on a fresh thread and delivers results
 * on the Android main thread, plus two guards for subscription lifetimes.
 */
package com.nd.module_cloudalbum.ui.util;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Rx helpers of the album module.
 */
public final class RxUtil {

    private RxUtil() {
    }

    public static <T> Observable.Transformer<T, T> subscribeOnNewThreadAndObserveOnAndroidMainThread() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // Each subscription gets its own new thread rather than a pooled one, and
                // downstream operators and the subscriber run on the main looper.
                return observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public static CompositeSubscription getNewCompositeSubIfUnsubscribed(CompositeSubscription subscription) {
        // An unsubscribed composite unsubscribes anything added to it at once, so a fresh
        // composite is returned in that case.
        if (subscription == null || subscription.isUnsubscribed()) {
            return new CompositeSubscription();
        }
        return subscription;
    }

    public static void unsubscribeIfNotNull(Subscription subscription) {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
