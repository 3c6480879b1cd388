/*
 * Presenter for the paged package list. loadPackages fetches one page of packages for a category,
 * then marks each package with an availability code from one batch owners request. It delivers the
 * list to the view on the main thread, and on failure shows a toast and calls onLoadFailed. All
 * jobs share one CompositeSubscription, which release cancels.
 */
package com.nd.module_emotionmall.ui.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.sdk.bean.Package;
import com.nd.module_emotionmall.sdk.helper.EmotionErrorUtils;
import com.nd.module_emotionmall.sdk.http.EmotionMallApi;
import com.nd.module_emotionmall.utils.ErrorMessageHelper;
import com.nd.module_emotionmall.utils.RxUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MainListPresenterImpl implements MainListPresenter {

    private MainListPresenter.MainListView view;
    private CompositeSubscription subscriptions;

    public MainListPresenterImpl(MainListPresenter.MainListView view) {
        this.view = view;
        // The field is still null here, so the composite comes from the helper.
        this.subscriptions = RxUtils.ensureCompositeSubscription(subscriptions);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    @Override
    public void release() {
        RxUtils.unsubscribeSafely(subscriptions);
    }

    @Override
    public void loadPackages(final int page, final String categoryCode) {

        Subscription subscription =  Observable.create(new Observable.OnSubscribe<List<Package>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super List<Package>> subscriber) {
                try {
                    // page and categoryCode go to the API unchanged. A ResourceException becomes
                    // onError, and the view is told the load failed.
                    List<Package> pkgList = EmotionMallApi.getPackageList(page, categoryCode);
                    subscriber.onNext(pkgList);
                } catch (ResourceException e) {
                    Log.e("MainListPresenterImpl", "getEmotionPackageList call: ", e);
                    subscriber.onError(e);
                }
            }
        }).map(new Func1<List<Package>, List<Package>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public List<Package> call(List<Package> packages) {
                // Ids are collected in list order and sent in a single owners request per page. A
                // null or empty page skips this step and is delivered as is.
                if (packages != null && !packages.isEmpty()) {
                    List<String> pkgIds = new ArrayList<String>();
                    for (int i = 0; i < packages.size(); i++) {
                        pkgIds.add(packages.get(i).getPkgId());
                    }

                    try {
                        Map auths = EmotionMallApi.getPackageOwners(pkgIds);
                        // With no owner data, every package keeps its current availability code.
                        if (auths == null || auths.keySet() == null || auths.keySet().isEmpty()) {
                            return packages;
                        }

                        for (Object pid : auths.keySet()) {
                            String pkgId = String.valueOf(pid);
                            // A missing value becomes the text "null", which isValidAvailableCode
                            // then judges like any other code.
                            String errorCode = String.valueOf(auths.get(pkgId));
                            if (!TextUtils.isEmpty(pkgId)) {
                                // Every package whose id equals the key gets the code, so
                                // duplicate ids are all marked. Each non-null package must have a
                                // non-null id, since equals is called on it.
                                for (Package pkg : packages) {
                                    if (pkg != null && pkg.getPkgId().equals(pkgId) && EmotionErrorUtils.isValidAvailableCode(errorCode)) {
                                        pkg.setAvailableCode(errorCode);
                                    }
                                }
                            }
                        }
                    } catch (ResourceException e) {
                        Log.e("MainListPresenterImpl", "call: ", e);
                    }
                }
                return packages;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Package>>() {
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
                        // The packages-get-failure string is the fallback when the exception
                        // yields no message.
                        String message = ErrorMessageHelper.getErrorMessage(e, R.string.emotionmall_packages_get_failure);
                        view.showToast(message);
                        view.onLoadFailed();
                    }

                    @Override
                    public void onNext(List<Package> packages) {
                        view.onPackagesLoaded(packages);
                    }
                });
        subscriptions.add(subscription);
    }

}
