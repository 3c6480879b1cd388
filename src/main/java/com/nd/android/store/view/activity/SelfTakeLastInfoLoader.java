/*
 * Background task whose result type matches SelfTakeLastInfoCallback. doInBackground fetches the
 * last self-pickup info from the store SDK's self-take service and returns it. Any exception from
 * the service is thrown out of doInBackground.
 */
package com.nd.android.store.view.activity;

import android.content.Context;

import com.nd.android.store.command.AsyncTaskBase;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.selftakes.SelfTakesLastInfo;
import com.nd.sdp.imapp.fix.Hack;

class SelfTakeLastInfoLoader extends AsyncTaskBase {

	final NewStoreOrderConfirmActivity activity;
	
	SelfTakeLastInfoLoader(NewStoreOrderConfirmActivity activity, Context ctx) {
		super(ctx);
		this.activity = activity;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public Object doInBackground() throws Exception {
		return loadSelfTakeInfo();
	}

	public SelfTakesLastInfo loadSelfTakeInfo() throws Exception {
		return ServiceFactory.INSTANCE.getSelfTakeService().getSelfTakeLastInfo();
	}
	
}
