/*
 * Handles pull-to-refresh on the goods list: it reloads the adverts and calls getPblInfo, then
 * refreshes the goods on the page now shown. If there is no pager adapter yet, it reloads the
 * shop's tag list instead.
 */
package com.nd.android.store.view.activity;

import android.support.v4.widget.SwipeRefreshLayout;

import com.nd.android.store.view.fragment.GoodsListFragment;
import com.nd.sdp.imapp.fix.Hack;

class GoodsListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

	final NewStoreGoodsListActivity activity;
	
	GoodsListRefreshListener(NewStoreGoodsListActivity activity) {
		this.activity = activity;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public void onRefresh() {
		activity.mAdvertView.refreshAsync("SHOP", "shop");
		activity.getPblInfo();
		if(activity.mPagerAdapter != null) {
			GoodsListFragment f = activity.mPagerAdapter.getFragment(activity.mVpGoodsPages.getCurrentItem());
			if (f != null) {
				f.getLatestGoodsList();
			}else {
				// With no fragment for the current page nothing else would end the refresh, so the
				// spinner is stopped here.
				activity.mSrLayout.setRefreshing(false);
			}
		}else {
			activity.getTagsList(activity.shopId);
		}
	}
	
};
