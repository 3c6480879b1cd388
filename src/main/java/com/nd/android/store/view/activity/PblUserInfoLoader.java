/*
 * Background task that asks the PBL user service for the current user's info, requesting only the
 * vip field. Its result type matches PblUserInfoCallback, and exceptions from the service call are
 * thrown out of doInBackground.
 */
package com.nd.android.store.view.activity;

import android.content.Context;

import com.nd.android.pblsdk.PBLServiceFactory;
import com.nd.android.pblsdk.bean.PBLUserInfo;
import com.nd.android.store.command.AsyncTaskBase;
import com.nd.sdp.imapp.fix.Hack;

class PblUserInfoLoader extends AsyncTaskBase {

	final NewStoreOrderConfirmActivity activity;
	
	PblUserInfoLoader(NewStoreOrderConfirmActivity activity, Context ctx) {
		super(ctx);
		this.activity = activity;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public Object doInBackground() throws Exception {
		return loadUserInfo();
	}
	
	public PBLUserInfo loadUserInfo() throws Exception {
		String[] fields = new String[]{"vip"};
		return PBLServiceFactory.INSTANCE.getPBLUserService().getPBLUserInfo(fields);
	}

}
