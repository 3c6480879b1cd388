/*
 * Fills a counts view with three figures for the current user: how many guards they hold, how many
 * watchers guard them, and their wisher summary. start launches the three requests side by side,
 * each on an IO thread with results on the main thread, and each subscriber forwards its value or
 * error to IGuardsCountView. When GuardListDataStore holds a positive cached total, the held-guard
 * count comes from there without a network call. finish cancels pending requests and drops the
 * view, so late results are ignored.
 */
package com.nd.sdp.android.guard.presenter.impl;

import com.nd.sdp.android.guard.config.GlobalHelper;
import com.nd.sdp.android.guard.entity.WisherSummary;
import com.nd.sdp.android.guard.model.service.RxGuardService;
import com.nd.sdp.android.guard.presenter.IPresenter;
import com.nd.sdp.android.guard.util.GuardListDataStore;
import com.nd.sdp.android.guard.view.IGuardsCountView;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class GuardsCountPresenter implements IPresenter<Integer> {

    /**
     * Collects every network subscription made by start so finish can cancel them together. Once
     * unsubscribed, it cancels anything added later, so one instance serves a single start/finish
     * cycle.
     */
    CompositeSubscription compositeSubscription = new CompositeSubscription();
    RxGuardService rxGuardService = new RxGuardService();

    private IGuardsCountView iGuardsCountView;

    public GuardsCountPresenter(IGuardsCountView iGuardsCountView) {
        this.iGuardsCountView = iGuardsCountView;
    }

    @Override
    public void start() {
        if (GuardListDataStore.getInstance().getTotalCount() > 0) {
            // Observable.just emits synchronously, so the view gets the cached count before start
            // returns and there is nothing left to cancel; that is why this subscription is not
            // added to the composite.
            Observable.just(GuardListDataStore.getInstance().getTotalCount()).subscribe(new Action1<Integer>() {
                @Override
                public void call(Integer integer) {
                    if (iGuardsCountView != null) {
                        iGuardsCountView.setMyCount(integer);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    if (iGuardsCountView != null) {
                        iGuardsCountView.error(throwable);
                    }
                }
            });
        } else {
            // A cached total of zero counts as not cached, and the value is fetched from the
            // service.
            compositeSubscription.add(rxGuardService.getMyGuardsCount()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Integer>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Each stream reports its own failure, so the view's error handler can
                            // be called up to three times for one start.
                            if (iGuardsCountView != null) {
                                iGuardsCountView.error(e);
                            }
                        }

                        @Override
                        public void onNext(Integer integer) {
                            if (iGuardsCountView != null) {
                                iGuardsCountView.setMyCount(integer);
                            }
                        }
                    }));
        }

        //获取我被守护的数量
        compositeSubscription.add(rxGuardService.getMyWatcherCount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (iGuardsCountView != null) {
                            iGuardsCountView.error(e);
                        }
                    }

                    @Override
                    public void onNext(Integer integer) {
                        if (iGuardsCountView != null) {
                            iGuardsCountView.setMyGuardedCount(integer);
                        }
                    }
                }));

        //获取许愿者汇总信息
        compositeSubscription.add(rxGuardService.getWishersBaseInfoByUid(GlobalHelper.getUid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<WisherSummary>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (iGuardsCountView != null) {
                            iGuardsCountView.error(e);
                        }
                    }

                    @Override
                    public void onNext(WisherSummary integer) {
                        if (iGuardsCountView != null) {
                            iGuardsCountView.setWisherSummary(integer);
                        }
                    }
                }));
    }

    @Override
    public void finish() {
        compositeSubscription.unsubscribe();
        iGuardsCountView = null;
    }
}
