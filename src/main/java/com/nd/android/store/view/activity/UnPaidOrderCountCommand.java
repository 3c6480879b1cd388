package com.nd.android.store.view.activity;

import android.content.Context;

import com.nd.android.store.command.AsyncTaskBase;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.order.OrderSummaryList;

/**
 * Fetches the newest unpaid order of the user, with the count of all unpaid ones.
 */
class UnPaidOrderCountCommand extends AsyncTaskBase<OrderSummaryList> {

    final NewStoreGoodsListActivity activity;

    UnPaidOrderCountCommand(NewStoreGoodsListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public Object doInBackground() throws Exception {
        return ServiceFactory.INSTANCE.getOrdersService().getOrdersList(0, 1, activity.FILTER_UN_PAID);
    }
}
