/*
 * Enables the buy confirmation button only while a pay channel is chosen; a null or empty channel
 * string disables it again.
 */
package com.nd.android.store.view.activity;

import android.text.TextUtils;

import com.nd.sdp.android.paychannelview.out.PayChannelChangeListener;
import com.nd.sdp.imapp.fix.Hack;

class PayChannelListener implements PayChannelChangeListener {

	final NewStoreOrderConfirmActivity activity;
	
	PayChannelListener(NewStoreOrderConfirmActivity activity) {
		this.activity = activity;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public void onPayChannelChange(String channel) {
		activity.mBuyConfirmTv.setEnabled(!TextUtils.isEmpty(channel));
	}
	
}
