/*
 * Pairs the screen and presenter interfaces of the temple-service goods list. The presenter pushes
 * results into the View, which also receives refresh and social-login callbacks.
 */
package com.nd.android.store.view.activity.contract;

import android.app.Activity;

import com.nd.android.store.view.fragment.FoShiGoodsListFragment;
import com.nd.android.storesdk.bean.goods.TagsInfoList;

import utils.ListenerUtils.ISocialLoginListener;

/**
 * The temple-service goods list: what its screen shows and what its presenter loads.
 */
public interface FoShiGoodsListContract {

    interface View extends FoShiGoodsListFragment.OnRefreshListener, ISocialLoginListener {
        Activity getActivity();

        void showAdvertise();

        boolean isScoreLayoutVisable();

        void showTagTitle(TagsInfoList tagsInfoList);

        /**
         * Receives the two balances loaded for a signed-in user.
         */
        void showPblInfo(int ndGolden, int gold);
    }

    interface Presenter {
        void onViewAttach(View view);

        void loadAdvertise();

        void loadTagsInfo(int shopId);

        void loadPblInfo();
    }
}
