/*
 * Click handler for a row's cancel button. It builds a confirm dialog that carries a
 * DeleteDialogCallback, stores the dialog on the view holder so the callback can dismiss it later,
 * then shows it.
 */
package com.nd.android.store.view.adapter;

import android.view.View;

import com.nd.android.store.R;
import com.nd.android.store.util.StoreUtils;

class DeleteClickListener implements View.OnClickListener {
	final FoShiOrderAdapter.OrderViewHolder holder;
	final FoShiOrderAdapter adapter;

	DeleteClickListener(FoShiOrderAdapter.OrderViewHolder orderViewHolder, FoShiOrderAdapter foShiOrderAdapter) {
		holder = orderViewHolder;
		adapter = foShiOrderAdapter;
	}

	@Override
	public void onClick(View v) {
		holder.dialog = StoreUtils.createConfirmDialog(adapter.mContext,
				adapter.mContext.getString(R.string.store_delete_perform), new DeleteDialogCallback(this));
		holder.dialog.show();
	}
}
