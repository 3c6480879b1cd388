/*
 * Reports the result of a cancel-order request started from the confirm dialog. On success it
 * shows a toast and passes the order and its position to the adapter's action listener, which is
 * left to update the list; on error it shows a network toast.
 */
package com.nd.android.store.view.adapter;

import android.app.Activity;

import com.nd.android.store.R;
import com.nd.android.store.command.AsyncCallback;
import com.nd.android.store.util.ToastUtil2;
import com.nd.android.storesdk.bean.order.FoShiOrderSummary;

class CancelOrderCallback extends AsyncCallback<FoShiOrderSummary> {

	final FoShiOrderSummary summary;
	/**
	 * Adapter position read when the user confirmed. It can be stale if the list changed while the
	 * request was running.
	 */
	final int position;
	final DeleteDialogCallback dialogCallback;

	CancelOrderCallback(DeleteDialogCallback deleteDialogCallback, Activity activity, FoShiOrderSummary entity, int pos) {
		super(activity);
		dialogCallback = deleteDialogCallback;
		summary = entity;
		position = pos;
	}

	@Override
	public void onSuccess(FoShiOrderSummary result) {
		ToastUtil2.show(R.string.store_delete_order_success);
		if (dialogCallback.clickListener.adapter.actionListener != null) {
			dialogCallback.clickListener.adapter.actionListener.onOrderCancelled(summary, position);
		}
	}

	@Override
	public void onError(Exception e) {
		ToastUtil2.show(e, R.string.store_network_unavailable);
	}
}
