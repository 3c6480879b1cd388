/*
 * Stores the fetched goods detail on the detail screen, redraws the page, refreshes the share menu
 * and clears mIsLoginEvent.
 */
package com.nd.android.store.view.activity;

import android.app.Activity;

import com.nd.android.store.R;
import com.nd.android.store.command.AsyncCallback;
import com.nd.android.store.util.ToastUtil2;
import com.nd.android.storesdk.bean.goods.GoodsDetailInfo;

/**
 * Shows the loaded goods item; after a login it goes on with the purchase.
 */
class CommodityInfoCallback extends AsyncCallback<GoodsDetailInfo> {

    final NewStoreGoodsDetailActivity activity;

    CommodityInfoCallback(NewStoreGoodsDetailActivity activity, Activity context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(GoodsDetailInfo result) {
        // A null result or a finishing screen leaves the page and mIsLoginEvent as they were.
        if (activity.isFinishing() || result == null) {
            return;
        }
        activity.mProductInfo = result;
        activity.refreshWithData();
        activity.setShareMenuShowStatus();
        activity.mIsLoginEvent = false;
    }

    @Override
    public void onError(Exception e) {
        // An error only shows a toast; mIsLoginEvent stays set.
        ToastUtil2.show(e, R.string.store_network_unavailable);
    }
}
