/*
 * Fetches one page of BuyInfo items for a wanted uid and pushes it to a view. start() cancels any
 * earlier request, then subscribes to a BuyService call for the current index and limit that runs
 * on the io scheduler and delivers on the Android main thread. The subscriber drives the view's
 * loading flag, model and error display. Callers move between pages with setIndex before calling
 * start(), and finish() detaches the view and cancels the request.
 */
package com.nd.sdp.android.guard.presenter.impl;

import com.nd.sdp.android.guard.config.AdvanceConfig;
import com.nd.sdp.android.guard.entity.BuyInfo;
import com.nd.sdp.android.guard.entity.CommonList;
import com.nd.sdp.android.guard.model.service.BuyService;
import com.nd.sdp.android.guard.presenter.IPresenter;
import com.nd.sdp.android.guard.view.IView;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

public class WantedPresenter implements IPresenter<CommonList<BuyInfo>> {
    private IView<CommonList<BuyInfo>> iView;

    private BuyService buyService;

    private String wantedUid;

    /**
     * Starts as an empty subscription so the first start() or finish() can unsubscribe without a
     * special case.
     */
    private Subscription subscription = Subscriptions.empty();

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Page number sent to the service, starting at 1; only page 1 turns on the view's loading
     * indicator.
     */
    private int index = 1;

    private int limit = 20;

    public WantedPresenter(IView<CommonList<BuyInfo>> iView, String wantedUid) {
        this.iView = iView;
        // The field default of 20 is replaced here by the configured page size.
        limit = AdvanceConfig.PAGE_SIZE;
        this.wantedUid = wantedUid;
        buyService = new BuyService();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void start() {
        // Cancels any in-flight request so that only the latest page reaches the view.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        subscription = getObservable().subscribe(getSubscriber());
    }

    private Subscriber<CommonList<BuyInfo>> getSubscriber() {
        return new Subscriber<CommonList<BuyInfo>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onStart() {
                // Later pages load without the loading indicator, so paging doesn't flash it.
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
            public void onNext(CommonList<BuyInfo> list) {
                if (iView != null) {
                    iView.setModel(list);
                }
                // Clears the loading indicator as soon as a page has been delivered.
                onCompleted();
            }
        };
    }

    /**
     * Subscribing on io keeps the network call off the UI thread, and observing on the main thread
     * lets the callbacks touch the view.
     */
    private Observable getObservable() {
        return buyService.getPeopleByWantedUid(this.wantedUid, index, limit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void finish() {
        // Every callback checks for a null view, so results that arrive after this point are
        // dropped.
        iView = null;
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
