/*
 * Fills the detail view for one drawn card and sets or cancels that card as the optimal guard.
 * load() stores the card, then starts four independent requests: the owner user, the original-size
 * photo URI, the people who want to buy the card, and the card's PBL info. Each result is applied
 * only if mGuardInfo still has the same people id, or the same card id for PBL info, so results
 * for a card that has since been replaced are dropped. Only the buyers request is an Rx
 * subscription that onDestroy() can cancel; the callback-style requests are not cancelled.
 */
package com.nd.sdp.android.guard.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.android.guard.R;
import com.nd.sdp.android.guard.entity.BuyInfo;
import com.nd.sdp.android.guard.entity.CommonList;
import com.nd.sdp.android.guard.entity.GuardInfo;
import com.nd.sdp.android.guard.entity.GuardPBLInfo;
import com.nd.sdp.android.guard.entity.GuardUser;
import com.nd.sdp.android.guard.error.GuardErrorHelper;
import com.nd.sdp.android.guard.model.service.BuyService;
import com.nd.sdp.android.guard.model.service.GeneralService;
import com.nd.sdp.android.guard.model.service.GuardService;
import com.nd.sdp.android.guard.model.service.IRequestCallback;
import com.nd.sdp.android.guard.model.service.ImageService;
import com.nd.sdp.android.guard.model.service.UserService;
import com.nd.sdp.android.guard.view.custom.drawguard.IDrawDetailView;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

/**
 * Presenter for draw one card
 */
public class DrawOnePresenter {
    private IDrawDetailView mView;
    private Context mContext;
    private BuyService mBuyService;
    private GuardService mGuardService;
    private GeneralService mGeneralService;

    /**
     * Latest non-empty buyers page; loadGuardUserForBuyers reads its items.
     */
    private CommonList<BuyInfo> mBuyInfoCommonList;
    /**
     * Card currently shown; every load callback compares against it before touching the view.
     */
    private GuardInfo mGuardInfo;

    /**
     * Starts empty so onDestroy() works before any load. Each loadWantToBuyers call overwrites it,
     * so only the latest buyers request is cancelled.
     */
    private Subscription subscription = Subscriptions.empty();

    public DrawOnePresenter(IDrawDetailView view) {
        mContext = AppFactory.instance().getApplicationContext();

        mView = view;

        mBuyService = new BuyService();

        mGuardService = new GuardService();

        mGeneralService = new GeneralService();
    }

    public void onDestroy() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    public void load(GuardInfo guardInfo) {
        // Must be set before the requests start, because their callbacks compare their ids against
        // this card.
        mGuardInfo = guardInfo;
        loadGuardUser(guardInfo.getPeopleId());
        loadPhotoImageUri(guardInfo.getPeopleId());
        loadWantToBuyers(guardInfo.getPeopleId());
        loadPBLInfo(guardInfo.getId());
    }

    private void loadGuardUser(final long uid) {
        // With no view the user request is skipped entirely.
        if (mView != null) {
            //get the guard user
            UserService.getGuardUser(uid, new IRequestCallback<GuardUser>() {
                @Override
                public void onCompleted(boolean success, GuardUser guardUser, DaoException e) {
                    //如果此时改变了卡，则不进行后续操作
                    if (mGuardInfo != null && mGuardInfo.getPeopleId() == uid) {
                        if (success && guardUser != null) {
                            mView.setUser(guardUser);
                        }
                    }
                }
            });
        }
    }

    //get user photo uri with origin size
    private void loadPhotoImageUri(final long uid) {
        // Synchronous lookup; an empty URI leaves the view unchanged.
        String imgUri = ImageService.getInstance().getOriginImage(uid);
        if ((mGuardInfo != null && mGuardInfo.getPeopleId() == uid) && (!TextUtils.isEmpty(imgUri))) {
            mView.setImagePhotoUri(imgUri);
        }
    }

    private void loadPBLInfo(final long id) {
        mGeneralService.getGuardPBLInfo(id, new IRequestCallback<GuardPBLInfo>() {
            @Override
            public void onCompleted(boolean success, GuardPBLInfo picBulletInfo, DaoException e) {
                // Checks the card id rather than the people id, because this request is keyed by
                // card.
                if (mGuardInfo != null && mGuardInfo.getId() == id) {
                    if (success) {
                        mView.setPBLInfo(picBulletInfo);
                    }
                }
            }
        });
    }

    private void loadWantToBuyers(final long uid) {
        // The uid is turned into a string for the service call; the result is observed on the main
        // thread.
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

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(CommonList<BuyInfo> buyInfoCommonList) {
                        if (mGuardInfo != null && mGuardInfo.getPeopleId() == uid) {
                            // A null or zero-count result leaves both the view and
                            // mBuyInfoCommonList unchanged. Otherwise the items and the server's
                            // count are passed together.
                            if (buyInfoCommonList != null && buyInfoCommonList.getCount() != 0) {
                                mBuyInfoCommonList = buyInfoCommonList;
                                if (mView != null) {
                                    mView.setWantToBuyUsers(buyInfoCommonList.getItems(), buyInfoCommonList.getCount());
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Needs mBuyInfoCommonList to have been stored by a non-empty buyers result first; before that
     * it is null. Each wisher uid is converted with Long.valueOf into the id list.
     */
    private void loadGuardUserForBuyers() {
        List<BuyInfo> buyInfos = mBuyInfoCommonList.getItems();
        List<Long> uids = new ArrayList<>();
        for (int i = 0; i < buyInfos.size(); i++) {
            uids.add(Long.valueOf(buyInfos.get(i).getWisherUid()));
        }
        //get the guard users of the buyers
        UserService.getGuardUsers(uids, new IRequestCallback<List<GuardUser>>() {
            @Override
            public void onCompleted(boolean success, List<GuardUser> guardUsers, DaoException e) {
                // Unlike the other callbacks, this one doesn't check that the card is still the
                // same one.
                if (success && guardUsers != null) {
                    mView.setWantBuyUsers(guardUsers);
                }
            }
        });
    }

    /**
     * 设置最得意
     */
    public void setOptimalGuard(final long id) {
        // The progress message is shown before the request and hidden in the callback whatever the
        // outcome.
        mView.showOptimalGuardOptionProgress(mContext.getString(R.string.guard_loading_set_optimal_guard));
        mGuardService.setOptimalGuard(id, false, 1L, new IRequestCallback() {
            @Override
            public void onCompleted(boolean success, Object o, DaoException e) {
                mView.hideOptimalGuardOptionProgress();
                if (success) {
                    mView.onSetOptimalGuardResult(id, true, mContext.getString(R.string.guard_optimal_guard_set_success));
                } else {
                    // On failure the message comes from the DaoException, and the card id is
                    // passed back so the view can match the result.
                    String errMsg = GuardErrorHelper.getDaoExceptionErrMsg(mContext, e);
                    mView.onSetOptimalGuardResult(id, false, errMsg);
                }
            }
        });
    }

    public void cancelOptimalGuard(final long id) {
        // Same flow as setOptimalGuard, with cancel texts and the cancel result callback.
        mView.showOptimalGuardOptionProgress(mContext.getString(R.string.guard_loading_cancel_optimal_guard));
        mGuardService.cancelOptimalGuard(id, false, 1L, new IRequestCallback() {
            @Override
            public void onCompleted(boolean success, Object o, DaoException e) {
                mView.hideOptimalGuardOptionProgress();
                if (success) {
                    mView.onCancelOptimalGuardResult(id, true, mContext.getString(R.string.guard_optimal_guard_cancel_success));
                } else {
                    String errMsg = GuardErrorHelper.getDaoExceptionErrMsg(mContext, e);
                    mView.onCancelOptimalGuardResult(id, false, errMsg);
                }
            }
        });
    }

}
