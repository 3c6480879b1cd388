/*
 * Reports a pay tap on an order row to the adapter's action listener, with the current item and
 * position; the listener handles payment. Unbound rows and a missing listener are ignored.
 */
package com.nd.android.store.view.adapter;

import android.view.View;

import com.nd.android.storesdk.bean.order.FoShiOrderSummary;

class OrderPayClickListener implements View.OnClickListener {
	final FoShiOrderAdapter.OrderViewHolder holder;
	final FoShiOrderAdapter adapter;

	OrderPayClickListener(FoShiOrderAdapter.OrderViewHolder orderViewHolder, FoShiOrderAdapter foShiOrderAdapter) {
		holder = orderViewHolder;
		adapter = foShiOrderAdapter;
	}

	@Override
	public void onClick(View v) {
		// A negative adapter position means the row is being removed or rebound.
		final int pos = holder.getAdapterPosition();
		if (pos < 0) {
			return;
		}
		final FoShiOrderSummary entity = adapter.getItem(pos);
		if (adapter.actionListener != null) {
			adapter.actionListener.onOrderPay(entity, pos);
		}
	}
}
