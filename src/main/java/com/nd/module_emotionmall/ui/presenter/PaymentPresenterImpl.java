/*
 * Fetches a single emotion package by id and hands it to the view. loadPackage runs the API call
 * on the io scheduler and switches to the Android main thread for the view callback. It adds the
 * subscription to a composite created in the constructor, and unsubscribe cancels that composite
 * as a whole. A ResourceException from the API is logged and sent downstream as an error.
 */
package com.nd.module_emotionmall.ui.presenter;

import android.util.Log;

import com.nd.module_emotionmall.utils.RxUtils;
import com.nd.module_emotionmall.sdk.bean.Package;
import com.nd.module_emotionmall.sdk.http.EmotionMallApi;
import com.nd.module_emotionmall.ui.contract.PaymentContract;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PaymentPresenterImpl implements PaymentContract {

    private final PaymentContract.View2 view;
    private CompositeSubscription subscriptions;

    public PaymentPresenterImpl(View2 view) {
        this.view = view;
        // Called while the field is still null; the composite it yields holds every request this
        // presenter starts.
        subscriptions = RxUtils.ensureCompositeSubscription(subscriptions);
        // Boolean.FALSE unboxes to false, so this block never runs.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void unsubscribe() {
        RxUtils.unsubscribeSafely(subscriptions);
    }

    public void loadPackage(final String packageId) {
        Subscription subscription = Observable.create(new Observable.OnSubscribe<Package>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super Package> subscriber) {
                try {
                    // getPackage is a blocking network call, which is why subscribeOn moves this
                    // work off the main thread.
                    subscriber.onNext(EmotionMallApi.getPackage(packageId));
                } catch (ResourceException e) {
                    Log.e("PaymentPresenterImpl", "call: ", e);
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Package>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Package data) {
                        // Delivered on the main thread by observeOn, so the view can be updated
                        // directly.
                        view.showPackage(data);
                    }
                });
        // Kept so unsubscribe can cancel a fetch that has not finished yet.
        subscriptions.add(subscription);
    }
}
