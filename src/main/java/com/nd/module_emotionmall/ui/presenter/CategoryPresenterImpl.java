/*
 * Loads one page of emotion categories for a view and reports either the result or an error
 * message back to it. loadCategories first checks the network through the view's context. It then
 * runs the API call on the io scheduler and delivers the outcome on the Android main thread, where
 * the view is touched. Each request's subscription is added to the composite set up in the
 * constructor, so unsubscribe can cancel requests still pending.
 */
package com.nd.module_emotionmall.ui.presenter;

import android.content.Context;
import android.util.Log;

import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.utils.ClientIpProvider;
import com.nd.module_emotionmall.utils.ErrorMessageHelper;
import com.nd.module_emotionmall.utils.RxUtils;
import com.nd.module_emotionmall.sdk.http.EmotionMallApi;
import com.nd.module_emotionmall.sdk.model.ResultGetCategories;
import com.nd.module_emotionmall.ui.contract.CategoryContract;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CategoryPresenterImpl implements CategoryContract {

    private final View2 view;
    private CompositeSubscription subscriptions;

    public CategoryPresenterImpl(View2 view) {
        this.view = view;
        // The field is still null here, so the helper receives null, and the composite it returns
        // collects every request started later.
        subscriptions = RxUtils.ensureCompositeSubscription(subscriptions);
        // Boolean.FALSE unboxes to false, so this block never runs; it only leaves a reference to
        // the Hack class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void unsubscribe() {
        RxUtils.unsubscribeSafely(subscriptions);
    }

    public void loadCategories(final String key, final int page, final int pageSize) {
        final Context context = view.getContext();
        // When offline, the view gets the network error string and no request is created, so
        // nothing is added to subscriptions.
        if (!ClientIpProvider.isNetworkAvailable(context)) {
            view.showError(context.getResources().getString(R.string.emotinomall_network_error));
            return;
        }

        Subscription subscription = Observable.create(new Observable.OnSubscribe<ResultGetCategories>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super ResultGetCategories> subscriber) {
                try {
                    // The blocking API call runs on the io thread chosen by subscribeOn; a
                    // ResourceException is logged and passed on through onError instead of a
                    // result.
                    subscriber.onNext(EmotionMallApi.getCategories(key, page, pageSize));
                } catch (ResourceException e) {
                    Log.e("ManagementPresenterImpl", "call: ", e);
                    subscriber.onError(e);
                }

                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultGetCategories>() {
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
                        Log.e("ManagementPresenterImpl", "onError: ", e);
                        // ErrorMessageHelper derives the text from the throwable, with the
                        // category failure string as the fallback.
                        int defaultStringId = R.string.emotionmall_category_get_failure;
                        String message = ErrorMessageHelper.getErrorMessage(e, defaultStringId);
                        view.showError(message);
                    }

                    @Override
                    public void onNext(ResultGetCategories data) {
                        view.showCategories(data);
                    }
                });
        // Kept so unsubscribe can cancel a request still in flight and stop its callbacks from
        // reaching the view.
        subscriptions.add(subscription);
    }
}
