/*
 * Handles the buttons of the cancel-confirm dialog. Both buttons dismiss the dialog stored on the
 * holder, and the positive button starts the cancel request with its result callback.
 */
package com.nd.android.store.view.adapter;

import android.app.Activity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.store.util.StoreUtils;
import com.nd.android.storesdk.bean.order.FoShiOrderSummary;

class DeleteDialogCallback extends MaterialDialog.ButtonCallback {
	final DeleteClickListener clickListener;

	DeleteDialogCallback(DeleteClickListener deleteClickListener) {
		clickListener = deleteClickListener;
	}

	@Override
	public void onPositive(MaterialDialog dialog) {
		clickListener.holder.dialog.dismiss();
		// With no action listener set, confirming only closes the dialog and no request is sent.
		if (clickListener.adapter.actionListener != null) {
			int pos = clickListener.holder.getAdapterPosition();
			// A negative position means the row is no longer bound, for example because it was
			// removed while the dialog was open, so nothing is cancelled.
			if (pos < 0) {
				return;
			}
			FoShiOrderSummary entity = clickListener.adapter.getItem(pos);
			// The adapter's context is cast to Activity, so the adapter must be built with an
			// Activity. The task and the callback get the same entity, and the callback also gets
			// the position.
			StoreUtils.executeWithCallback((Activity) clickListener.adapter.mContext,
					new CancelOrderTask(this, clickListener.adapter.mContext, entity),
					new CancelOrderCallback(this, (Activity) clickListener.adapter.mContext, entity, pos));
		}
	}

	@Override
	public void onNegative(MaterialDialog dialog) {
		clickListener.holder.dialog.dismiss();
	}
}
