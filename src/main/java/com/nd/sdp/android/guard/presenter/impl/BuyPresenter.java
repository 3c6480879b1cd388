/*
 * Loads the user's wish list one page at a time and removes single wishes, running each BuyService
 * call on an IO thread and delivering results on the Android main thread. start() fetches the page
 * chosen by index and passes it to the IView; removeWish reports its outcome to the IBuyView. Both
 * subscriptions go into one CompositeSubscription, which finish() unsubscribes before nulling both
 * views, and every callback checks its view for null first. In RxJava 1 an unsubscribed
 * CompositeSubscription unsubscribes anything added later, so the presenter can't be restarted
 * after finish().
 */
package com.nd.sdp.android.guard.presenter.impl;

import android.support.annotation.NonNull;

import com.nd.sdp.android.guard.config.AdvanceConfig;
import com.nd.sdp.android.guard.entity.BuyInfo;
import com.nd.sdp.android.guard.entity.CommonList;
import com.nd.sdp.android.guard.model.service.BuyService;
import com.nd.sdp.android.guard.presenter.IPresenter;
import com.nd.sdp.android.guard.view.IBuyView;
import com.nd.sdp.android.guard.view.IView;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class BuyPresenter implements IPresenter<CommonList<BuyInfo>> {

    private IView<CommonList<BuyInfo>> iView;
    CompositeSubscription compositeSubscription = new CompositeSubscription();
    private BuyService buyService;
    private IBuyView buyView;
    /**
     * Page number, starting at 1; only page 1 shows the loading indicator.
     */
    private int index = 1;
    private int limit = 20;

    public BuyPresenter(@NonNull IView<CommonList<BuyInfo>> iView, @NonNull IBuyView buyView) {
        this.iView = iView;
        // The default of 20 is always replaced here by AdvanceConfig.PAGE_SIZE.
        this.limit = AdvanceConfig.PAGE_SIZE;
        this.buyService = new BuyService();
        this.buyView = buyView;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public void start() {
        compositeSubscription.add(
                getObservable()
                        .subscribe(getSubscriber()));
    }

    private Subscriber<CommonList<BuyInfo>> getSubscriber() {
        return new Subscriber<CommonList<BuyInfo>>() {

            @Override
            public void onStart() {

                // Only the first page shows the loading indicator. For example, with index 2 more
                // items are appended without a spinner.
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
            public void onNext(CommonList<BuyInfo> commonList) {
                if (iView != null) {
                    iView.setModel(commonList);
                }
                // Turns the loading indicator off as soon as the page arrives. setLoading(false)
                // runs again when the stream itself completes.
                onCompleted();
            }
        };
    }

    private Observable<? extends Boolean> getRemoveWishObservable(long wishId) {
        return buyService.remove(wishId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public void removeWish(long wishId) {
        compositeSubscription.add(getRemoveWishObservable(wishId)
                .subscribe(getJudgeSubscriber(wishId)));
    }

    private Subscriber<Boolean> getJudgeSubscriber(final long wishId) {
        return new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (buyView != null) {
                    buyView.showBuyError(e);
                }
            }

            @Override
            public void onNext(Boolean value) {
                if (buyView != null) {
                    // The emitted Boolean isn't checked, so any value, true or false, makes the
                    // view drop the wish.
                    buyView.removeWish(wishId);
                }
                onCompleted();
            }
        };
    }

    @Override
    public void finish() {
        compositeSubscription.unsubscribe();
        this.iView = null;
        this.buyView = null;
    }

    /**
     * Reads index and limit at call time, so setIndex must be called before start() to fetch a
     * different page.
     */
    public Observable<CommonList<BuyInfo>> getObservable() {
        return buyService.getMyWishes(index, limit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
