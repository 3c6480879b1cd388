/*
 * Logs a statistics event for the goods-list activity each time an advert item's default click
 * completes.
 */
package com.nd.android.store.view.activity;

import com.nd.android.pagesdk.bean.AdItem;
import com.nd.android.social.advert.ui.AdvertView;
import com.nd.android.store.util.EventStatistics;

class AdClickListener implements AdvertView.OnAdvertItemDefaultClickedListener {
    final FoShiGoodsListActivity activity;

    AdClickListener(FoShiGoodsListActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs after the advert view's own click handling, and ignores the clicked item and URL.
     */
    @Override
    public void onAfterClicked(AdItem adItem, String url) {
        EventStatistics.getInstance().recordEvent(this.activity,
                "social_shop_goodsList_ad_click");
    }

    @Override
    public void onBeforeClicked(AdItem adItem, String url) {
    }
}
