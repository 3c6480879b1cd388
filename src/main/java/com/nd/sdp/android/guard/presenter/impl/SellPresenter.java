/*
 * Shows a user's profile on a sell screen and submits an order for that user. start() looks up the
 * user by uid on an io thread and hands the result to the view, turning loading on and off around
 * the request. sell() posts an OrderInfo through SellService and reports the returned order or the
 * error through sendMsgSuccess and sendMsgError. Both requests share one CompositeSubscription
 * that finish() unsubscribes after dropping the view. Later results are therefore ignored, and
 * calls made afterwards are cancelled as soon as they are added.
 */
package com.nd.sdp.android.guard.presenter.impl;

import com.nd.sdp.android.guard.entity.GuardUser;
import com.nd.sdp.android.guard.entity.OrderInfo;
import com.nd.sdp.android.guard.model.service.RxUserService;
import com.nd.sdp.android.guard.model.service.SellService;
import com.nd.sdp.android.guard.presenter.IPresenter;
import com.nd.sdp.android.guard.view.ISellView;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SellPresenter implements IPresenter<GuardUser> {

    private RxUserService rxUserService;
    private SellService sellService;
    /**
     * Nulled by finish(); every callback checks it before touching the view.
     */
    private ISellView<GuardUser> iView;

    private String uid;

    CompositeSubscription compositeSubscription = new CompositeSubscription();

    public SellPresenter(ISellView<GuardUser> iView, String uid) {
        this.iView = iView;
        this.uid = uid;
        rxUserService = new RxUserService();
        sellService = new SellService();
    }

    @Override
    public void start() {
        compositeSubscription.add(getUserObservable().subscribe(getSubscriber()));
    }

    private Subscriber<GuardUser> getSubscriber() {

        return new Subscriber<GuardUser>() {

            @Override
            public void onStart() {
                if (iView != null) {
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
            public void onNext(GuardUser guardUser) {
                if (iView != null) {
                    iView.setModel(guardUser);
                }
                // Clears loading as soon as the user is shown; the stream's real completion calls
                // this again.
                onCompleted();
            }
        };
    }

    private Observable<GuardUser> getUserObservable() {
        return rxUserService.getUserByUid(uid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void finish() {
        iView = null;
        compositeSubscription.unsubscribe();
    }

    public void sell(OrderInfo orderInfo) {
        // Each order gets its own subscription, so two sell() calls in a row both run and each
        // reports on its own.
        compositeSubscription.add(getSellObservable(orderInfo)
                .subscribe(getSellSubscriber()));
    }

    /**
     * No loading state is shown for a sale; only the outcome reaches the view.
     */
    private Subscriber<OrderInfo> getSellSubscriber() {
        return new Subscriber<OrderInfo>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {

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
                onCompleted();
            }
        };
    }

    private Observable<OrderInfo> getSellObservable(OrderInfo orderInfo) {
        // Results are delivered on the main thread, so the view callbacks can update the UI
        // directly.
        return sellService.add(orderInfo).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
