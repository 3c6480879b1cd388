/*
 * Fills one card of the ten-card draw view with its owner user, small photo URI and the number of
 * people who want to buy it. loadData() stores the card, then starts the three lookups. Each
 * result is applied only while mGuardInfo still has the same people id, so results for a replaced
 * card are dropped. Only the buyers request is an Rx subscription; onDestroy() cancels it, while
 * the user request keeps running.
 */
package com.nd.sdp.android.guard.presenter.impl;

import android.text.TextUtils;

import com.nd.sdp.android.guard.entity.BuyInfo;
import com.nd.sdp.android.guard.entity.CommonList;
import com.nd.sdp.android.guard.entity.GuardInfo;
import com.nd.sdp.android.guard.entity.GuardUser;
import com.nd.sdp.android.guard.model.service.BuyService;
import com.nd.sdp.android.guard.model.service.IRequestCallback;
import com.nd.sdp.android.guard.model.service.ImageService;
import com.nd.sdp.android.guard.model.service.UserService;
import com.nd.sdp.android.guard.view.custom.drawguard.IDrawTenCardView;
import com.nd.smartcan.frame.exception.DaoException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

/**
 * Presenter for draw ten cards
 */
public class DrawTenPresenter {
    private IDrawTenCardView mView;
    private BuyService mBuyService;

    /**
     * Stores the last buyers result but is not read anywhere in this class.
     */
    private CommonList<BuyInfo> mBuyInfoCommonList;
    private GuardInfo mGuardInfo;

    /**
     * Starts empty so onDestroy() works before loading. Each loadData call overwrites it, so
     * onDestroy() cancels only the latest buyers request.
     */
    private Subscription subscription = Subscriptions.empty();

    public DrawTenPresenter(IDrawTenCardView view) {
        mView = view;
        mBuyService = new BuyService();
    }

    public void onDestroy() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    public void loadData(GuardInfo guardInfo) {
        // Set before the requests so their callbacks compare against this card.
        mGuardInfo = guardInfo;
        loadGuardUser(guardInfo.getPeopleId());
        loadPhotoImageUri(guardInfo.getPeopleId());
        loadWantToBuyers(guardInfo.getPeopleId());
    }

    private void loadGuardUser(final long uid) {
        if (mView != null) {
            //get the guard user
            UserService.getGuardUser(uid, new IRequestCallback<GuardUser>() {
                @Override
                public void onCompleted(boolean success, GuardUser guardUser, DaoException e) {
                    //如果此时改变了卡，则不进行后续操作
                    if (mGuardInfo != null && mGuardInfo.getPeopleId() == uid) {
                        if (success && guardUser != null) {
                            mView.setGuardUser(guardUser);
                        }
                    }
                }
            });
        }
    }

    //get user photo uri with small size
    private void loadPhotoImageUri(final long uid) {
        // Synchronous lookup of the small-size photo; an empty URI leaves the view unchanged.
        String imgUri = ImageService.getInstance().getSmallImage(uid);
        if ((mGuardInfo != null && mGuardInfo.getPeopleId() == uid) && (!TextUtils.isEmpty(imgUri))) {
            mView.setImagePhotoUri(imgUri);
        }
    }

    private void loadWantToBuyers(final long uid) {
        Observable<CommonList<BuyInfo>> observable =
                mBuyService.getPeopleByWantedUid("" + uid, 0, 2)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
        subscription = observable
                .subscribe(new Subscriber<CommonList<BuyInfo>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onCompleted() {

                    }

                    // Errors are ignored, so the count shown stays as it was.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(CommonList<BuyInfo> buyInfoCommonList) {
                        if (mGuardInfo != null && mGuardInfo.getPeopleId() == uid) {
                            // Any non-null result updates the count, including zero, unlike the
                            // detail presenter, which skips empty results.
                            if (buyInfoCommonList != null) {
                                mBuyInfoCommonList = buyInfoCommonList;
                                mView.setWantToBuyersCount(buyInfoCommonList.getCount());
                            }
                        }
                        onCompleted();
                    }
                });
    }
}
