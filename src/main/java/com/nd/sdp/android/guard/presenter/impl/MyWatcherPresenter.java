/*
 * Pages through the current user's watchers and pushes each page to an attached view. The caller
 * sets the page with setIndex and then calls start(). start() cancels any request still running
 * and fetches that page with the configured page size on an io thread, delivering it on the main
 * thread. attach() can come before start; without a view, results are fetched but dropped.
 */
package com.nd.sdp.android.guard.presenter.impl;

import com.nd.sdp.android.guard.config.AdvanceConfig;
import com.nd.sdp.android.guard.entity.GuardInfoList;
import com.nd.sdp.android.guard.model.service.RxGuardService;
import com.nd.sdp.android.guard.presenter.IPresenter;
import com.nd.sdp.android.guard.view.IView;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

public class MyWatcherPresenter implements IPresenter<GuardInfoList> {
    private IView<GuardInfoList> iView;
    private RxGuardService guardService;
    private Subscription subscription = Subscriptions.empty();

    /**
     * One-based page number; only page 1 shows the loading indicator.
     */
    private int index = 1;
    private int limit = 20;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public MyWatcherPresenter() {
        // Replaces the default of 20 with the shared page size.
        limit = AdvanceConfig.PAGE_SIZE;
        guardService = new RxGuardService();
    }

    public void attach(IView<GuardInfoList> guardInfoListIView) {
        this.iView = guardInfoListIView;
    }

    @Override
    public void start() {
        if (subscription != null) {
            // Cancels the previous page request, so an older page cannot reach the view after a
            // newer one has been asked for.
            subscription.unsubscribe();
        }
        subscription = getObservable().subscribe(getSubscriber());
    }

    private Subscriber<GuardInfoList> getSubscriber() {
        return new Subscriber<GuardInfoList>() {
            @Override
            public void onStart() {
                if (index == 1 && iView != null) {
                    iView.setLoading(true);
                }
            }

            @Override
            public void onCompleted() {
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
            public void onNext(GuardInfoList o) {
                if (iView != null) {
                    iView.setModel(o);
                }
                // Hides the loading indicator as soon as the page is shown; the stream's own
                // completion calls this again.
                onCompleted();
            }
        };
    }

    @Override
    public void finish() {
        iView = null;
        // Because start() assigns a fresh subscription each time, the presenter can run again
        // after finish once a view is reattached.
        if (subscription != null) {
            subscription.unsubscribe();
        }

    }

    public Observable<GuardInfoList> getObservable() {
        return guardService.getMyWatchers(index, limit).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
