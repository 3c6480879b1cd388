/*
 * Handles a swipe refresh of the goods list: it reloads adverts and Pbl info, then refreshes the
 * visible page if the pager adapter exists, and otherwise reloads the shop's tags.
 */
package com.nd.android.store.view.activity;

import android.support.v4.widget.SwipeRefreshLayout;

import com.nd.android.store.view.fragment.FoShiGoodsListFragment;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final FoShiGoodsListActivity activity;

    RefreshListener(FoShiGoodsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        this.activity.mFoShiGoodsListPresenter.loadAdvertise();
        this.activity.mFoShiGoodsListPresenter.loadPblInfo();


        // A null adapter sends the refresh to loadTagsInfo; with an adapter but no current
        // fragment, only the first two loads run.
        if (null != this.activity.mPagerAdapter) {
            FoShiGoodsListFragment fragment =
                    this.activity.mPagerAdapter.getFragment(this.activity.mVpGoodsPages.getCurrentItem());

            if (null != fragment) {
                fragment.getLatestGoodsList();
            }

        } else {
            this.activity.mFoShiGoodsListPresenter.loadTagsInfo(this.activity.shopId);
        }
    }
}
