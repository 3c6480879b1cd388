package com.nd.android.store.view.activity;

import android.support.v4.view.ViewPager;

/**
 * Records which part of the goods detail (common info or picture detail) the user reached.
 */
class PageChangeListener2 extends ViewPager.SimpleOnPageChangeListener {

    final NewStoreGoodsDetailActivity activity;

    PageChangeListener2(NewStoreGoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        if (position == 1) {
            com.nd.android.store.util.EventStatistics.getInstance().recordEvent(activity,
                    "social_shop_goodsDetail_imgDetail_view");
        }
    }
}
