/*
 * Reacts to the switch for having someone else collect the order. It logs a statistics event
 * tagged with the goods id, then shows the recipient and remark panels when checked and hides both
 * when unchecked, so the two always change together.
 */
package com.nd.android.store.view.activity;

import android.view.View;
import android.widget.CompoundButton;

import com.nd.sdp.imapp.fix.Hack;

class DeliveryToggleListener implements CompoundButton.OnCheckedChangeListener {

	final NewStoreOrderConfirmActivity activity;
	
	DeliveryToggleListener(NewStoreOrderConfirmActivity activity) {
		this.activity = activity;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	/**
	 * 是否代人领取按钮改变
	 */
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.sendEventWithGoodsid("social_shop_orderConfirm_send_click");
		activity.mGiveToPersionPanel.setVisibility(isChecked ? View.VISIBLE : View.GONE);
		activity.mGiveToRemarkPanel.setVisibility(isChecked ? View.VISIBLE : View.GONE);
	}
	
}
