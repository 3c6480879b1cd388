/*
 * Negative-button handler of the order confirmation dialog that sends the user to top up. The
 * product's web URL wins and opens in a web view. The component-page URL is opened through the app
 * factory only when the web URL is empty, and with both empty the button does nothing.
 */
package com.nd.android.store.view.activity;

import android.text.TextUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import utils.AfWebViewUtils;

class OrderConfirmNegativeCallback extends MaterialDialog.ButtonCallback {

	final NewStoreOrderConfirmActivity activity;
	
	OrderConfirmNegativeCallback(NewStoreOrderConfirmActivity activity) {
		super();
		this.activity = activity;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public void onNegative(MaterialDialog dialog) {
		// 充值
        if(!TextUtils.isEmpty(activity.mProductInfo.getTicketUrlWeb())) {	// web
        	AfWebViewUtils.startAfWebView(activity, activity.mProductInfo.getTicketUrlWeb());
        }else  if(!TextUtils.isEmpty(activity.mProductInfo.getTicketUrlCmp())) {
        	AppFactory.instance().goPage(activity, activity.mProductInfo.getTicketUrlCmp());
        }
	}
	
};
