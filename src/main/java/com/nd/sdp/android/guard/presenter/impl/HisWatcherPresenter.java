/*
 * Loads one page of the watchers of a given user and shows it on an IView. The caller picks the
 * page with setIndex before calling start. The request runs on an IO thread, and the page is
 * delivered on the main thread to a subscriber that toggles the loading state and forwards results
 * or errors. finish cancels pending loads and detaches the view.
 */
package com.nd.sdp.android.guard.presenter.impl;

import com.nd.sdp.android.guard.config.AdvanceConfig;
import com.nd.sdp.android.guard.entity.GuardInfoList;
import com.nd.sdp.android.guard.model.service.RxGuardService;
import com.nd.sdp.android.guard.presenter.IPresenter;
import com.nd.sdp.android.guard.view.IView;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class HisWatcherPresenter implements IPresenter<GuardInfoList>{

    CompositeSubscription compositeSubscription = new CompositeSubscription();
    private IView<GuardInfoList> iView;
    private RxGuardService rxGuardService;
    private int index = 1;
    private int limit = 20;
    private String uid;

    public HisWatcherPresenter(IView<GuardInfoList> iView, String uid) {
        this.iView = iView;
        // The configured page size replaces the default of 20 for every instance.
        this.limit = AdvanceConfig.PAGE_SIZE;
        this.uid = uid;
        this.rxGuardService = new RxGuardService();
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public void start() {
        compositeSubscription.add(getObservable().subscribe(getSubscriber()));
    }

    private Observer<? super GuardInfoList> getSubscriber() {
        return new Subscriber<GuardInfoList>() {
            @Override
            public void onStart() {
                // Only page 1 turns the loading state on; later pages load without it.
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
            public void onNext(GuardInfoList guardInfoList) {
                if (iView != null) {
                    iView.setModel(guardInfoList);
                }
                // Hides the loading state as soon as the page is delivered; when the stream itself
                // completes, setLoading(false) is called a second time.
                onCompleted();
            }
        };
    }

    private Observable<GuardInfoList> getObservable() {
        return rxGuardService.getWatchersByUid(uid, index, limit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void finish() {
        compositeSubscription.unsubscribe();
        iView = null;
    }

}
