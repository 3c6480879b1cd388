/*
 * On click, opens the IM contact chooser page through the app factory and waits for its result.
 * ContactChooseCallback links that result back to this listener's order confirmation activity.
 */
package com.nd.android.store.view.activity;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.vm.PageUri;

class ContactChooseClickListener implements View.OnClickListener {

	final NewStoreOrderConfirmActivity activity;
	
	ContactChooseClickListener(NewStoreOrderConfirmActivity activity) {
		this.activity = activity;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public void onClick(View v) {
        String url = "cmp://com.nd.social.im/contact_choose?showVOrg=0";
        AppFactory.instance().goPageForResult(new PageUri(url), new ContactChooseCallback(this));
	}
	
};
