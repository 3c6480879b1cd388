/*
 * Presenter for the detail screen of one emotion package. loadPackage fetches the package, then
 * makes a second call in map to check its availability and stores the returned code when
 * EmotionErrorUtils accepts it. loadItems fetches the package's emotion codes. Both jobs run on
 * the io scheduler and report on the main thread, and on failure they show a message and ask the
 * view to offer a retry. destroy cancels every job held in the shared CompositeSubscription.
 */
package com.nd.module_emotionmall.ui.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.sdk.bean.Package;
import com.nd.module_emotionmall.sdk.helper.EmotionErrorUtils;
import com.nd.module_emotionmall.sdk.http.EmotionMallApi;
import com.nd.module_emotionmall.sdk.model.ResultPostCheckEmotionAvailable;
import com.nd.module_emotionmall.utils.ErrorMessageHelper;
import com.nd.module_emotionmall.utils.RxUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class EmotionDetailPresenter implements EmotionDetailView {
    private final EmotionDetailView.EmotionDetailViewCallback view;
    private CompositeSubscription subscriptions;

    public EmotionDetailPresenter(EmotionDetailView.EmotionDetailViewCallback view) {
        this.view = view;
        // The field is still null here, so the composite comes from the helper.
        this.subscriptions = RxUtils.ensureCompositeSubscription(this.subscriptions);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void destroy() {
        RxUtils.unsubscribeSafely(subscriptions);
    }

    @Override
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
                    // A null package is passed downstream; the map step below lets it through
                    // without an availability check.
                    subscriber.onNext(EmotionMallApi.getPackage(packageId));
                } catch (ResourceException e) {
                    Log.e("InfoPresenterImpl", "getEmotionPackageInfo call: ", e);
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).map(new Func1<Package, Package>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Package call(Package pkg) {
                // map runs on the emitting io thread, so this second network call also stays off
                // the main thread. It is skipped for a null package or one with an empty id.
                if (pkg != null && !TextUtils.isEmpty(pkg.getPkgId())) {
                    try {
                        ResultPostCheckEmotionAvailable result = EmotionMallApi.checkEmotionAvailable(pkg.getPkgId());
                        // Only codes that isValidAvailableCode accepts are stored; any other
                        // result leaves the package unchanged.
                        if (result != null && EmotionErrorUtils.isValidAvailableCode(result.getError())) {
                            pkg.setAvailableCode(result.getError());
                        }
                    } catch (ResourceException e) {
                        Log.e("InfoPresenterImpl", "getEmotionPackageInfo call: ", e);
                    }
                }
                return pkg;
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

                    // A failed package load shows the error message and the load-failed state,
                    // falling back to the packages-get-failure string.
                    @Override
                    public void onError(Throwable e) {
                        String message = ErrorMessageHelper.getErrorMessage(e, R.string.emotionmall_packages_get_failure);
                        view.onShowPackage(message);
                        view.onRetry();
                    }

                    @Override
                    public void onNext(Package pkg) {
                        view.onPackageLoaded(pkg);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void loadItems(final String packageId) {
        Subscription subscription = Observable.create(new Observable.OnSubscribe<List<String>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super List<String>> subscriber) {
                try {
                    // The package id is passed through unchanged. The list may be delivered to the
                    // view as returned by the API.
                    subscriber.onNext(EmotionMallApi.getPackageEmotionCodes(packageId));
                } catch (ResourceException e) {
                    Log.e("InfoPresenterImpl", "getEmotionPackageEmotions call: ", e);
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<String>>() {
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
                        // Uses the same string and the same two view calls as a failed package
                        // load, so the view cannot tell which request failed.
                        String message = ErrorMessageHelper.getErrorMessage(e, R.string.emotionmall_packages_get_failure);
                        view.onShowPackage(message);
                        view.onRetry();
                    }

                    @Override
                    public void onNext(List<String> emotionCodes) {
                        // The order is onItemsLoaded, then onEmotionsLoaded.
                        view.onItemsLoaded(emotionCodes);
                        view.onEmotionsLoaded();
                    }
                });
        subscriptions.add(subscription);
    }
}
