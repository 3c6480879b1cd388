/*
 * Background step of cancelling an order: it asks the SDK orders service to cancel by the
 * summary's order ID and returns what the service gives back. DeleteDialogCallback pairs it with a
 * CancelOrderCallback.
 */
package com.nd.android.store.view.adapter;

import android.content.Context;

import com.nd.android.store.command.AsyncTaskBase;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.order.FoShiOrderSummary;

class CancelOrderTask extends AsyncTaskBase {

	final FoShiOrderSummary summary;
	final DeleteDialogCallback callback;

	CancelOrderTask(DeleteDialogCallback deleteDialogCallback, Context context, FoShiOrderSummary entity) {
		super(context);
		callback = deleteDialogCallback;
		summary = entity;
	}

	@Override
	public Object doInBackground() throws Exception {
		return cancelOrder();
	}

	public FoShiOrderSummary cancelOrder() throws Exception {
		return ServiceFactory.INSTANCE.getOrdersService().cancelFoShiOrder(summary.getOrderId());
	}
}
