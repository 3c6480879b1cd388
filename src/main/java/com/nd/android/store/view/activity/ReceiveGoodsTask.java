/*
 * Background task that confirms receipt of goods for the order shown on the detail screen. It
 * sends the order id to the delivery service and returns the service's string reply as the task
 * result.
 */
package com.nd.android.store.view.activity;

import android.content.Context;

import com.nd.android.store.command.AsyncTaskBase;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.sdp.imapp.fix.Hack;

class ReceiveGoodsTask extends AsyncTaskBase {
    final FoShiOrderDetailActivity activity;

    ReceiveGoodsTask(FoShiOrderDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object doInBackground() throws Exception {
        return receiveGoods();
    }

    public String receiveGoods() throws Exception {
        // mOrderDetail must be set when the task runs; otherwise reading the order id fails with a
        // NullPointerException.
        return ServiceFactory.INSTANCE.getDeliveryService().receiveGoods(activity.mOrderDetail.getOrderId());
    }
}
