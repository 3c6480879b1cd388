/*
 * Listens to taps on advert items in the goods list banner. Nothing happens before the default
 * click handling. Afterwards one statistics event is recorded against the goods list activity,
 * whatever item or location was tapped.
 */
package com.nd.android.store.view.activity;

import com.nd.android.pagesdk.bean.AdItem;
import com.nd.android.social.advert.ui.AdvertView;
import com.nd.android.store.util.EventStatistics;
import com.nd.sdp.imapp.fix.Hack;

class GoodsAdClickListener implements AdvertView.OnAdvertItemDefaultClickedListener {

	final NewStoreGoodsListActivity activity;
	
	GoodsAdClickListener(NewStoreGoodsListActivity activity) {
		this.activity = activity;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public void onBeforeClicked(AdItem item, String item_location) {
	}

	@Override
	public void onAfterClicked(AdItem item, String item_location) {
		EventStatistics.getInstance().recordEvent(activity, "social_shop_goodsList_ad_click");
	}
	
};
