/*
 * Receives the result of the unpaid-order query and writes it back into the goods list activity.
 * The count goes to the buy-record menu, and the first listed order's id is stored on the
 * activity.
 */
package com.nd.android.store.view.activity;

import android.app.Activity;

import com.nd.android.store.command.AsyncCallback;
import com.nd.android.storesdk.bean.order.OrderSummaryList;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * Shows the unpaid-order count on the buy-record menu; it remembers the newest unpaid order.
 */
class UnPaidOrderCountCallback extends AsyncCallback<OrderSummaryList> {

    final NewStoreGoodsListActivity activity;

    UnPaidOrderCountCallback(NewStoreGoodsListActivity activity, Activity context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(OrderSummaryList result) {
        // A null result counts as zero, so 0 is still pushed to the menu.
        int count = result == null ? 0 : result.getCount();
        if (result != null && result.getItems() != null && !result.getItems().isEmpty()) {
            // An empty or missing item list leaves the previously stored id in place.
            activity.mLastUnpaidOrderId = result.getItems().get(0).getOrderId();
        }
        // If the menu provider does not exist yet, the count is dropped.
        if (activity.mBuyRecordMenuProvider != null) {
            activity.mBuyRecordMenuProvider.setUnpaidCount(count);
        }
    }

    @Override
    public void onError(Exception e) {
        Logger.e(NewStoreGoodsListActivity.class, e.getMessage());
    }
}
