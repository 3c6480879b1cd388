/*
 * Shows the user's own guards page by page on an ISellView and lets the user put a guard up for
 * sale. start fetches the page chosen with setIndex from the shared RemoteDataSource. sell posts
 * an OrderInfo through SellService and reports the outcome through sendMsgSuccess or sendMsgError.
 * Both kinds of request share one CompositeSubscription, so finish cancels list loads and pending
 * sales together, after which the view receives nothing further.
 */
package com.nd.sdp.android.guard.presenter.impl;

import android.support.annotation.NonNull;

import com.nd.sdp.android.guard.config.AdvanceConfig;
import com.nd.sdp.android.guard.data.remote.RemoteDataSource;
import com.nd.sdp.android.guard.entity.GuardInfoList;
import com.nd.sdp.android.guard.entity.OrderInfo;
import com.nd.sdp.android.guard.model.service.SellService;
import com.nd.sdp.android.guard.presenter.IPresenter;
import com.nd.sdp.android.guard.view.ISellView;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ImGuardsPresenter implements IPresenter<GuardInfoList>{

    CompositeSubscription compositeSubscription = new CompositeSubscription();
    private ISellView<GuardInfoList> iView;
    private final RemoteDataSource guardService;
    private int index = 1;
    private int limit = 20;
    private SellService sellService;

    public ImGuardsPresenter(@NonNull ISellView<GuardInfoList> view) {
        iView = view;
        // The configured page size replaces the default of 20.
        this.limit = AdvanceConfig.PAGE_SIZE;
        this.guardService = RemoteDataSource.INSTANCE;
        sellService = new SellService();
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

    private Subscriber<GuardInfoList> getSubscriber() {
        return new Subscriber<GuardInfoList>() {
            @Override
            public void onStart() {
                // Only the first page switches the loading state on, while completion switches it
                // off for any page.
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
            }
        };
    }

    @Override
    public void finish() {
        compositeSubscription.unsubscribe();
        iView = null;
    }

    /**
     * Public, so other code can subscribe to it directly; such subscriptions are not tracked by
     * compositeSubscription, and finish does not cancel them.
     */
    public Observable<GuardInfoList> getObservable() {
        return guardService.getMyGuards(index, limit)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    public void sell(OrderInfo orderInfo) {
        // Each call adds its own subscription, so repeated sells run concurrently and each reports
        // its own result. After finish, the unsubscribed composite cancels any new sell at once.
        compositeSubscription.add(getSellObservable(orderInfo).subscribe(getSellSubscriber()));
    }

    private Observable<OrderInfo> getSellObservable(OrderInfo orderInfo) {
        return sellService.add(orderInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private Subscriber<OrderInfo> getSellSubscriber() {
        return new Subscriber<OrderInfo>() {
            // A sale leaves the loading state alone, unlike the list subscriber.
            @Override
            public void onStart() {
                // do nothing
            }

            @Override
            public void onCompleted() {
                // do nothing
            }

            @Override
            public void onError(Throwable e) {
                if (iView != null) {
                    iView.sendMsgError(e);
                }
            }

            @Override
            public void onNext(OrderInfo orderInfo) {
                if (iView != null) {
                    iView.sendMsgSuccess(orderInfo);
                }
            }
        };
    }
}
