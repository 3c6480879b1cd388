/*
 * Receives the result of loading the user's default receipt address for the order confirmation
 * screen. Both outcomes mark the default-address fetch as finished. Success passes the address to
 * the activity; failure logs the error and resets the address state.
 */
package com.nd.android.store.view.activity;

import android.app.Activity;
import android.view.View;

import com.nd.android.store.command.AsyncCallback;
import com.nd.android.storesdk.bean.address.ReceiptAddressInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.LogHandler;

class DefaultAddressCallback extends AsyncCallback<ReceiptAddressInfo> {

	final NewStoreOrderConfirmActivity activity;
	
	DefaultAddressCallback(NewStoreOrderConfirmActivity activity, Activity ctx) {
		super(ctx);
		this.activity = activity;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public void onSuccess(ReceiptAddressInfo info) {
		activity.mIsGetDefaultFinished = true;
		activity.refreshAddressData(info);
	}

	@Override
	public void onFail(Exception e) {
		LogHandler.d("TAG_MALL", e + "/t获取用户默认信息失败");
		activity.mIsGetDefaultFinished = true;
		// Clearing the id and swapping the two views leaves no address selected, so the user sees
		// the prompt instead of stale receiver details.
		activity.mAddressId = null;
		activity.mReceiverMsgHintView.setVisibility(View.VISIBLE);
		activity.mReceiverMsgPanelView.setVisibility(View.GONE);
	}
	
}
