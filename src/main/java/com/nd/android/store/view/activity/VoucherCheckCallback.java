/*
 * Decides between buying and topping up once the user's voucher count is known.
 */
package com.nd.android.store.view.activity;

import android.app.Activity;

import com.nd.android.store.command.AsyncCallback;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

class VoucherCheckCallback extends AsyncCallback<Integer> {

	final NewStoreOrderConfirmActivity activity;
	
	VoucherCheckCallback(NewStoreOrderConfirmActivity activity, Activity ctx) {
		super(ctx);
		this.activity = activity;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public void onSuccess(Integer num) {
		// 获取到消费券数量成功
		int cost = activity.mProductInfo.getTicketDeduction() * activity.mToBuyNum;
		// A count of zero opens the dialog even when the cost is zero.
		if(num == 0 || num < cost) {	// 消费券不足，提示充值
			activity.showVoucherDialog();
		}else {	// 购买
			activity.buyNow();
		}
	}

	@Override
	public void onFail(Exception e) {
		// Failure only logs; neither the dialog nor the purchase happens.
		Logger.e(NewStoreGoodsDetailActivity.class, e.getMessage());
	}
	
}
