/*
 * Loads one page of the guards belonging to a given uid together with that user's profile, and
 * gives the view one combined list that carries a display name. start() zips the page request and
 * the user lookup, both running on io threads. The view therefore gets one result only after both
 * have answered, and an error from either goes to error(). Index and page size are read when
 * start() builds the request, so setIndex must come first. finish() cancels all requests and drops
 * the view.
 */
package com.nd.sdp.android.guard.presenter.impl;

import com.nd.sdp.android.guard.config.AdvanceConfig;
import com.nd.sdp.android.guard.entity.ExtGuardInfoList;
import com.nd.sdp.android.guard.entity.GuardInfoList;
import com.nd.sdp.android.guard.entity.GuardUser;
import com.nd.sdp.android.guard.model.service.RxGuardService;
import com.nd.sdp.android.guard.model.service.RxUserService;
import com.nd.sdp.android.guard.presenter.IPresenter;
import com.nd.sdp.android.guard.view.IView;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SearchMyGuardPresenter implements IPresenter<ExtGuardInfoList> {
    private RxGuardService rxGuardService;
    private RxUserService rxUserService;
    private IView<ExtGuardInfoList> iView;

    private int index = 1;
    private int limit = 20;
    /**
     * Used for both lookups, and as the fallback display name when no user is returned.
     */
    private String uid;

    /**
     * Collects the request from each start() call; after finish() unsubscribes it, RxJava cancels
     * any later addition at once.
     */
    CompositeSubscription compositeSubscription = new CompositeSubscription();

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public SearchMyGuardPresenter(IView<ExtGuardInfoList> iView, String uid) {
        this.iView = iView;
        limit = AdvanceConfig.PAGE_SIZE;
        this.uid = uid;
        rxGuardService = new RxGuardService();
        rxUserService = new RxUserService();
    }

    @Override
    public void start() {
        compositeSubscription.add(Observable.zip(getObservable(), getUserObservable(),
                new Func2<GuardInfoList, GuardUser, ExtGuardInfoList>() {

            @Override
            public ExtGuardInfoList call(GuardInfoList guardInfoList, GuardUser guardUser) {
                // Builds a new combined object instead of changing the page, copying count and
                // items across unchanged.
                ExtGuardInfoList extGuardInfoList = new ExtGuardInfoList();
                extGuardInfoList.setCount(guardInfoList.getCount());
                extGuardInfoList.setItems(guardInfoList.getItems());
                // A null user falls back to the raw uid, so the view always receives some name.
                if (guardUser != null) {
                    extGuardInfoList.setUserName(guardUser.getShowName());
                } else {
                    extGuardInfoList.setUserName(uid);
                }
                return extGuardInfoList;
            }
        })
                .subscribe(getSubscriber()));
    }

    private Observable<? extends GuardUser> getUserObservable() {
        return rxUserService.getUserByUid(uid)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private Observer<? super ExtGuardInfoList> getSubscriber() {
        return new Subscriber<ExtGuardInfoList>() {
            @Override
            public void onStart() {
                // Only the first page shows the loading indicator, so later pages load without it.
                if (index == 1 && iView != null) {
                    iView.setLoading(true);
                }
            }

            @Override
            public void onCompleted() {
                // Loading is cleared only when the zipped stream completes, because onNext here
                // does not call onCompleted itself.
                if (iView != null) {
                    iView.setLoading(false);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (iView != null) {
                    iView.error(e);
                }
            }

            @Override
            public void onNext(ExtGuardInfoList guardInfoList) {
                if (iView != null) {
                    iView.setModel(guardInfoList);
                }
            }
        };
    }

    private Observable<GuardInfoList> getObservable() {
        return rxGuardService.getMyGuards(uid, index, limit).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void finish() {
        // Unsubscribing first cancels both pending lookups; clearing the view then turns any
        // remaining callback into a no-op.
        compositeSubscription.unsubscribe();
        iView = null;
    }
}
