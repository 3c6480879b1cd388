/*
 * Opens a tapped order from the list. A non-secret order goes straight to the detail screen, and a
 * secret one goes to the privacy check screen with its question; both screens get the order ID
 * under "ORDER_ID".
 */
package com.nd.android.store.view.adapter;

import android.content.Intent;
import android.view.View;

import com.nd.android.store.view.activity.FoShiOrderDetailActivity;
import com.nd.android.store.view.activity.FoShiPrivacyCheckActivity;
import com.nd.android.storesdk.bean.order.FoShiOrderSummary;

class OrderItemClickListener implements View.OnClickListener {
	final FoShiOrderAdapter.OrderViewHolder holder;
	final FoShiOrderAdapter adapter;

	OrderItemClickListener(FoShiOrderAdapter.OrderViewHolder orderViewHolder, FoShiOrderAdapter foShiOrderAdapter) {
		holder = orderViewHolder;
		adapter = foShiOrderAdapter;
	}

	@Override
	public void onClick(View v) {
		// A negative position means the holder is no longer bound, so the click is ignored.
		final int pos = holder.getAdapterPosition();
		if (pos < 0) {
			return;
		}
		final FoShiOrderSummary entity = adapter.getItem(pos);
		if (entity == null) {
			return;
		}

		// isSecret 0 means no privacy question is asked. Any other value sends the question along
		// as "order_privacy_question".
		if (entity.getIsSecret() == 0) {
			Intent intent = new Intent(adapter.mContext, FoShiOrderDetailActivity.class);
			intent.putExtra("ORDER_ID", entity.getOrderId());
			adapter.mContext.startActivity(intent);
		} else {
			Intent intent = new Intent(adapter.mContext, FoShiPrivacyCheckActivity.class);
			intent.putExtra("ORDER_ID", entity.getOrderId());
			intent.putExtra("order_privacy_question", entity.getSecretQuestion());
			adapter.mContext.startActivity(intent);
		}
	}
}
