/*
 * Background task whose result type matches DefaultAddressCallback. doInBackground fetches the
 * default receipt address from the store SDK's address service and returns it as a plain Object.
 * Any exception from the service is thrown out of doInBackground.
 */
package com.nd.android.store.view.activity;

import android.content.Context;

import com.nd.android.store.command.AsyncTaskBase;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.address.ReceiptAddressInfo;
import com.nd.sdp.imapp.fix.Hack;

class DefaultAddressLoader extends AsyncTaskBase {

	final NewStoreOrderConfirmActivity activity;
	
	DefaultAddressLoader(NewStoreOrderConfirmActivity activity, Context ctx) {
		super(ctx);
		this.activity = activity;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public Object doInBackground() throws Exception {
		return loadDefaultAddress();
	}
	
	public ReceiptAddressInfo loadDefaultAddress() throws Exception {
		return ServiceFactory.INSTANCE.getAddressService().getDefaultAddress();
	}
	
}
