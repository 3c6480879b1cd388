/*
 * Handles the user info fetched by PblUserInfoLoader. Whether the fetch succeeds or fails, the buy
 * button becomes visible. On success, a nonzero vip value turns on VIP pricing and recomputes the
 * total, while zero keeps the regular price.
 */
package com.nd.android.store.view.activity;

import android.app.Activity;
import android.view.View;

import com.nd.android.pblsdk.bean.PBLUserInfo;
import com.nd.android.store.command.AsyncCallback;
import com.nd.sdp.imapp.fix.Hack;

class PblUserInfoCallback extends AsyncCallback<PBLUserInfo> {

	final NewStoreOrderConfirmActivity activity;
	
	PblUserInfoCallback(NewStoreOrderConfirmActivity activity, Activity ctx) {
		super(ctx);
		this.activity = activity;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public void onSuccess(PBLUserInfo info) {
		activity.mBuyConfirmTv.setVisibility(View.VISIBLE);
		if (info.getVip() != 0) {	// 不按等级来。。所有非0的都给优惠
			activity.mIsVip = true;
			activity.setTotalPrice();
		}
	}

	@Override
	public void onFail(Exception e) {
		activity.mBuyConfirmTv.setVisibility(View.VISIBLE);
	}
	
}
