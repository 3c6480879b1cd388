package com.nd.android.store.view.activity;

import android.view.View;

import com.nd.android.store.util.EventStatistics;

/**
 * Records a tap on the balance view of the goods list.
 */
class GoldLayoutClickListener implements View.OnClickListener {

    final NewStoreGoodsListActivity activity;

    GoldLayoutClickListener(NewStoreGoodsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EventStatistics.getInstance().recordEvent(activity, "social_shop_goodsList_balance_click");
    }
}
