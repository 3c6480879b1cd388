/*
 * Result callback for the contact picker opened by ContactChooseClickListener. It gives request
 * code 2 and names that listener's order confirmation activity as the host that receives the
 * result.
 */
package com.nd.android.store.view.activity;

import android.app.Activity;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ICallBackListener;

class ContactChooseCallback implements ICallBackListener {

	final ContactChooseClickListener listener;
	
	ContactChooseCallback(ContactChooseClickListener listener) {
		this.listener = listener;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public int getRequestCode() {
		return 2;
	}

	@Override
	public Activity getActivityContext() {
		return listener.activity;
	}
	
};
