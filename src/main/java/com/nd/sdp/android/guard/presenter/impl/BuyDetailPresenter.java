/*
 * Drives a detail screen for one user id: it loads a page of that user's watcher list together
 * with the user's record and merges them for the main view, and separately checks, adds and
 * removes the user's wish entry for a second view. Each request runs on the io scheduler, is
 * observed on the Android main thread and is added to one CompositeSubscription. finish
 * unsubscribes that composite and clears both views, after which RxJava unsubscribes any newly
 * added request immediately, so the presenter is not reusable.
 */
package com.nd.sdp.android.guard.presenter.impl;

import com.nd.sdp.android.guard.config.AdvanceConfig;
import com.nd.sdp.android.guard.entity.BuyInfo;
import com.nd.sdp.android.guard.entity.ExtGuardInfoList;
import com.nd.sdp.android.guard.entity.GuardInfo;
import com.nd.sdp.android.guard.entity.GuardInfoList;
import com.nd.sdp.android.guard.entity.GuardUser;
import com.nd.sdp.android.guard.model.service.BuyService;
import com.nd.sdp.android.guard.model.service.RxGuardService;
import com.nd.sdp.android.guard.model.service.RxUserService;
import com.nd.sdp.android.guard.presenter.IPresenter;
import com.nd.sdp.android.guard.view.IBuyDetailView;
import com.nd.sdp.android.guard.view.IView;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * [交易详情展示]
 *
 */
public class BuyDetailPresenter implements IPresenter<GuardInfo> {
    CompositeSubscription compositeSubscription = new CompositeSubscription();
    private IView<ExtGuardInfoList> iView;
    private IBuyDetailView buyDetailView;
    private String uid;
    /**
     * Page index read when start builds the watcher request; setIndex must be called before start
     * to fetch another page, and only index 1 shows the loading state.
     */
    private int index = 1;
    private int limit = 20;
    private RxGuardService rxGuardService;
    private RxUserService rxUserService;
    private BuyService buyService;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public BuyDetailPresenter(IView<ExtGuardInfoList> iView,IBuyDetailView buyDetailView, String uid) {
        this.iView = iView;
        this.buyDetailView = buyDetailView;
        // The default of 20 is always replaced by the configured page size here.
        this.limit = AdvanceConfig.PAGE_SIZE;
        this.uid = uid;
        rxGuardService = new RxGuardService();
        rxUserService = new RxUserService();
        buyService = new BuyService();
    }

    /**
     * 判断是否已经添加到涌动区了
     */
    public void judgeWished() {
        compositeSubscription.add(getWishedObservable().subscribe(new Subscriber<BuyInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (buyDetailView != null) {
                    buyDetailView.showBuyError(e);
                }
            }

            @Override
            public void onNext(BuyInfo buyInfo) {
                if (buyDetailView != null) {
                    buyDetailView.judgeWished(buyInfo);
                }
                // Calling onCompleted directly just runs the empty method; the subscription ends
                // when the source completes.
                onCompleted();
            }
        }));
    }

    /**
     * 从涌动区移除
     */
    public void removeWish(final long wishId) {
        // The wish id is captured so the view is told which entry went away once the service
        // reports success; the Boolean value itself is ignored.
        compositeSubscription.add(getRemoveWishObservable(wishId).subscribe(getJudgeSubscriber(wishId)));
    }

    private Subscriber<Boolean> getJudgeSubscriber(final long wishId) {
        return new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (buyDetailView != null) {
                    buyDetailView.showBuyError(e);
                }
            }

            @Override
            public void onNext(Boolean judge) {
                if (buyDetailView != null) {
                    buyDetailView.removeWish(wishId);
                }
                onCompleted();
            }
        };
    }

    private Observable<? extends Boolean> getRemoveWishObservable(long wishId) {
        return buyService.remove(wishId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 添加到我的涌动区
     */
    public void addToWish() {
        compositeSubscription.add(getAddWishObservable().subscribe(new Subscriber<BuyInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (buyDetailView != null) {
                    buyDetailView.showBuyError(e);
                }
            }

            @Override
            public void onNext(BuyInfo buyInfo) {
                if (buyDetailView != null) {
                    buyDetailView.addToWish(buyInfo);
                }

                onCompleted();
            }

        }));
    }

    /**
     * The add is keyed by the presenter's uid, not by a wish id; the view receives the BuyInfo the
     * service emits.
     */
    private Observable<? extends BuyInfo> getAddWishObservable() {
        //添加到我的涌动区
        return buyService.add(uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void start() {

        // zip subscribes to both sources and pairs their first items, so the merged list is
        // emitted only once both the watcher page and the user lookup have produced a value; an
        // error in either ends the whole request with onError.
        compositeSubscription.add(Observable.zip(getObservable(), getUserObservable(), new Func2<GuardInfoList, GuardUser, ExtGuardInfoList>() {
            @Override
            public ExtGuardInfoList call(GuardInfoList guardInfoList, GuardUser guardUser) {
                //把用户名称和梦说合并
                ExtGuardInfoList extGuardInfoList = new ExtGuardInfoList();
                extGuardInfoList.setCount(guardInfoList.getCount());
                extGuardInfoList.setItems(guardInfoList.getItems());
                // When the user lookup emits null, the raw uid string stands in as the display
                // name.
                if (guardUser != null) {
                    extGuardInfoList.setUserName(guardUser.getShowName());
                } else {
                    extGuardInfoList.setUserName(uid);
                }
                return extGuardInfoList;
            }
        }).subscribe(getSubscriber()));
    }

    /**
     * 获取是否已经添加到涌动区
     *
     * @return
     */
    private Observable<BuyInfo> getWishedObservable() {
        return buyService.judgeWished(uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private Observable<? extends GuardUser> getUserObservable() {
        return rxUserService.getUserByUid(uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private Observer<? super ExtGuardInfoList> getSubscriber() {
        return new Subscriber<ExtGuardInfoList>() {
            @Override
            public void onStart() {
                // Loading is shown only for the first page, so later pages load without it; it is
                // cleared through onCompleted, which onNext also calls directly.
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
            public void onNext(ExtGuardInfoList guardInfoList) {
                if (iView != null) {
                    iView.setModel(guardInfoList);
                }
                onCompleted();
            }
        };
    }

    /**
     * 获取梦想关注列表
     *
     * @return
     */
    private Observable<GuardInfoList> getObservable() {
        // uid, index and limit are read when this is called, that is, when start runs.
        return rxGuardService.getWatchersByUid(uid, index, limit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void finish() {
        // After this the composite rejects new work, and nulling both views means any callback
        // that still runs finds no view and does nothing.
        compositeSubscription.unsubscribe();
        buyDetailView = null;
        iView = null;
    }
}
