/*
 * Receives payment-flow events for the order confirmation screen and writes the outcome back to
 * the activity. Success, cancel and most failures set mIsPaySuccess, show a toast and move to the
 * pay result screen. A failure with the server's voucher-check code opens the voucher dialog
 * instead and stays on the page.
 */
package com.nd.android.store.view.activity;

import android.app.Activity;
import android.text.TextUtils;

import com.nd.android.store.R;
import com.nd.android.store.util.ToastUtil2;
import com.nd.android.store.util.pay.PayChannelCallback;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.frame.exception.DaoException;

class PayCallback implements PayChannelCallback.PayListener {

	final NewStoreOrderConfirmActivity activity;
	
	PayCallback(NewStoreOrderConfirmActivity activity) {
		this.activity = activity;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public void onOrderCreated() {
		activity.isOrderCreated = true;
		// Setting RESULT_OK as soon as the order exists lets the caller see that an order was
		// created, even if payment is later cancelled or fails.
		activity.setResult(Activity.RESULT_OK);
	}

	@Override
	public void onOrderCreateFailed() {
		activity.isOrderCreated = false;
	}

	@Override
	public void onPaySuccess() {
		activity.sendEventWithGoodsid("social_shop_orderConfirm_paySuccess_click");
		ToastUtil2.show(R.string.store_pay_success);
		activity.mIsPaySuccess = true;
		activity.toPayResultActivity();
	}

	@Override
	public void onSearchPaySuccess() {
		// Only a toast; the success flag and the current screen are left unchanged.
		ToastUtil2.show(R.string.store_charge_search_pay_success);
	}

	@Override
	public void onPayCancel() {
		ToastUtil2.show(R.string.store_pay_cancel);
		activity.mIsPaySuccess = false;
		activity.toPayResultActivity();
	}

	@Override
	public void onPayFail(Exception e) {
		activity.mIsPaySuccess = false;
		if(e instanceof DaoException) {
			ExtraErrorInfo err = ((DaoException)e).getExtraErrorInfo();
			if(err != null && "SHOP/ORDER_TICKET_CHK_NG".equals(err.getCode())) {
				activity.showVoucherDialog();
				return;
			}
		}
		// An empty or null exception message falls back to the generic failure text.
		if(!TextUtils.isEmpty(e.getMessage())) {
			ToastUtil2.show(e.getMessage());
		}else {
			ToastUtil2.show(R.string.store_pay_failed);
		}
		activity.toPayResultActivity();
	}
	
}
