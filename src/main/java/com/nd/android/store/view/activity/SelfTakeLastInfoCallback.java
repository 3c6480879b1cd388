/*
 * Delivers the last self-pickup info to the order confirmation screen. Both outcomes first release
 * the blocking load lock, so the screen never stays locked. Success fills in the self-pickup data;
 * failure shows a server message only for DaoException and stays silent for other errors.
 */
package com.nd.android.store.view.activity;

import android.app.Activity;

import com.nd.android.store.command.AsyncCallback;
import com.nd.android.storesdk.bean.selftakes.SelfTakesLastInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import utils.SocialErrorMsgHelper;

class SelfTakeLastInfoCallback extends AsyncCallback<SelfTakesLastInfo> {

	final NewStoreOrderConfirmActivity activity;
	
	SelfTakeLastInfoCallback(NewStoreOrderConfirmActivity activity, Activity ctx) {
		super(ctx);
		this.activity = activity;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public void onSuccess(SelfTakesLastInfo info) {
		activity.unLockLoadDataByBlock();
		activity.refreshSelfTakeData(info);
	}

	@Override
	public void onFail(Exception e) {
		activity.unLockLoadDataByBlock();
		if(e instanceof DaoException) {
			SocialErrorMsgHelper.toastDaoErrorMsg(activity, (DaoException)e);
		}
	}
	
}
