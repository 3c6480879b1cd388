/*
 * A background task that asks the orders service for the form whose id is in the activity's
 * mFormId. The id is read when the task runs, not when it is built, so the id must be set before
 * the task is posted.
 */
package com.nd.android.store.view.activity;

import android.content.Context;

import com.nd.android.store.command.AsyncTaskBase;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.order.OrderFormInfo;

/**
 * Fetches the form the chosen temple-service SKU asks its buyer to fill.
 */
class FormInfoTask extends AsyncTaskBase<OrderFormInfo> {

    /**
     * Held only to read the form id.
     */
    final FoshiOrderConfirmActivity activity;

    FormInfoTask(FoshiOrderConfirmActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public Object doInBackground() throws Exception {
        return ServiceFactory.INSTANCE.getOrdersService().getOrderForm(activity.mFormId);
    }
}
