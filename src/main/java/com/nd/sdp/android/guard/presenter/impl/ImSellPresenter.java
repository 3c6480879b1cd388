/*
 * Loads the guard record for one person id, shows it on a sell view, and sends two kinds of
 * follow-up requests through SellService whose outcomes come back as an integer type. start()
 * fetches the GuardInfo on an io thread, refreshes the cached money as a side step, and hands the
 * result to the view on the main thread. positive() and update() share one result subscriber that
 * sends success to updateSuccess and failure to updateError. All subscriptions go into one
 * CompositeSubscription. finish() drops the view and unsubscribes them, and RxJava then cancels
 * any later call as soon as it is added.
 */
package com.nd.sdp.android.guard.presenter.impl;

import com.nd.sdp.android.guard.entity.GuardInfo;
import com.nd.sdp.android.guard.model.service.MyMoneyProvider;
import com.nd.sdp.android.guard.model.service.RxGuardService;
import com.nd.sdp.android.guard.model.service.SellService;
import com.nd.sdp.android.guard.presenter.IPresenter;
import com.nd.sdp.android.guard.view.IImSellView;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ImSellPresenter implements IPresenter<GuardInfo> {

    private RxGuardService rxGuardService;
    private SellService sellService;
    /**
     * Set to null by finish(); every callback checks it, so results that arrive after finish are
     * dropped.
     */
    private IImSellView<GuardInfo> iv;

    private long peopleId;

    /**
     * Shared by start, positive and update. Once finish() unsubscribes it, anything added later is
     * unsubscribed at once, so the presenter cannot be restarted.
     */
    CompositeSubscription compositeSubscription = new CompositeSubscription();

    public ImSellPresenter(long peopleId, IImSellView<GuardInfo> iv) {
        this.peopleId = peopleId;
        this.iv = iv;
        rxGuardService = new RxGuardService();
        sellService = new SellService();
    }

    @Override
    public void start() {
        compositeSubscription.add(getObservable().subscribe(getSubscriber()));
    }

    private Subscriber<GuardInfo> getSubscriber() {
        return new Subscriber<GuardInfo>() {

            @Override
            public void onStart() {
                if (iv != null) {
                    iv.setLoading(true);
                }
            }

            @Override
            public void onCompleted() {
                if (iv != null) {
                    iv.setLoading(false);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (iv != null) {
                    iv.error(e);
                }
            }

            @Override
            public void onNext(GuardInfo guardInfo) {
                if (iv != null) {
                    iv.setModel(guardInfo);
                }
                // Clears the loading flag as soon as the model arrives rather than waiting for the
                // stream's own completion; if the stream then completes, setLoading(false) is sent
                // a second time.
                onCompleted();
            }
        };
    }

    private Observable<GuardInfo> getObservable() {
        return rxGuardService.getGuardByPeopleId(peopleId).map(new Func1<GuardInfo, GuardInfo>() {
            @Override
            public GuardInfo call(GuardInfo guardUser) {
                // This map sits before observeOn, so the refresh runs on the thread the guard
                // lookup emits on, not on the main thread; the GuardInfo passes through unchanged.
                MyMoneyProvider.getInstant().refreshMyMoney();
                return guardUser;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void finish() {
        iv = null;
        compositeSubscription.unsubscribe();
    }

    public void positive(long id) {
        compositeSubscription.add(sellService.positive(id)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<Boolean, Integer>()  {
                    @Override
                    public Integer call(Boolean aBoolean) {
                        // The Boolean from the service is ignored: any successful emission reaches
                        // the view as type 2.
                        return 2;
                    }
                })
                .subscribe(getUpdateScribe()));
    }

    /**
     * A new subscriber is built for each request, because an RxJava Subscriber is bound to a
     * single subscription.
     */
    private Subscriber<Integer> getUpdateScribe() {
        return new Subscriber<Integer>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (iv != null) {
                    iv.updateError(e);
                }
            }

            @Override
            public void onNext(Integer type) {
                if (iv != null) {
                    iv.updateSuccess(type);
                }
            }
        };
    }

    public void update(long id, final int type) {
        compositeSubscription.add(sellService.update(id, type)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<Boolean, Integer>() {
                    @Override
                    public Integer call(Boolean aBoolean) {
                        // Echoes the caller's type back, so updateSuccess receives the same value
                        // that was passed to update().
                        return type;
                    }
                })
                .subscribe(getUpdateScribe()));
    }
}
