package com.nd.qrcode.util;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Rx helpers.
 */
public final class RxUtils {

    private RxUtils() {
    }

    /**
     * The given composite while it is still open, else a new one.
     */
    public static CompositeSubscription ensureComposite(CompositeSubscription subscription) {
        return subscription == null || subscription.isUnsubscribed() ? new CompositeSubscription() : subscription;
    }

    public static void unsubscribe(CompositeSubscription subscription) {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * Work on the io scheduler, results on the main thread.
     */
    public static <T> Observable.Transformer<T, T> schedulersTransformer() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
