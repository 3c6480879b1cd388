/*
 * Implements the goods list presenter by pushing results into the attached view. Adverts are shown
 * at once, tags are fetched in a background task through StoreUtils.executeWithCallback, and
 * balances come from BalanceManager. onViewAttach has to run first, because the load methods use
 * mView.
 */
package com.nd.android.store.view.activity.presenter;

import android.app.Activity;

import com.nd.android.store.businiss.BalanceManager;
import com.nd.android.store.command.AsyncCallback;
import com.nd.android.store.command.AsyncTaskBase;
import com.nd.android.store.util.StoreUtils;
import com.nd.android.store.view.activity.contract.FoShiGoodsListContract;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.goods.TagsInfoList;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * Loads the temple-service goods list's adverts, tags and the user's balances for its screen.
 */
public class FoShiGoodsListPresenter implements FoShiGoodsListContract.Presenter {

    /**
     * Set only by onViewAttach.
     */
    private FoShiGoodsListContract.View mView;

    @Override
    public void onViewAttach(FoShiGoodsListContract.View view) {
        mView = view;
    }

    @Override
    public void loadAdvertise() {
        mView.showAdvertise();
    }

    @Override
    public void loadTagsInfo(final int shopId) {
        // The view's activity both hosts the background task and owns its callback.
        final Activity activity = mView.getActivity();
        StoreUtils.executeWithCallback(activity, new AsyncTaskBase<TagsInfoList>(activity) {
            @Override
            public Object doInBackground() throws Exception {
                return ServiceFactory.INSTANCE.getGoodsTagsService().getTagsList(shopId);
            }
        }, new AsyncCallback<TagsInfoList>(activity) {
            @Override
            public void onSuccess(TagsInfoList result) {
                // refreshComplete runs on success and on error, so the refresh indicator stops
                // either way. On error the tag titles are left as they were.
                mView.refreshComplete();
                mView.showTagTitle(result);
            }

            @Override
            public void onError(Exception e) {
                mView.refreshComplete();
                Logger.e(FoShiGoodsListPresenter.class, e.getMessage());
            }
        });
    }

    /** Signed-in users only: their e-money and gold balances. */
    @Override
    public void loadPblInfo() {
        // A guest gets no balance request and so no balance display.
        if (UCManager.getInstance().isGuest()) {
            return;
        }
        BalanceManager.getInstance().getBalanceInfo(new BalanceManager.BalanceCallBack() {
            @Override
            public void onGetbalance(int emoney, int gold) {
                // The balance answer can arrive after the screen has begun finishing. It is then
                // dropped instead of being shown on a closing view.
                if (!mView.getActivity().isFinishing()) {
                    mView.showPblInfo(emoney, gold);
                }
            }
        });
    }
}
