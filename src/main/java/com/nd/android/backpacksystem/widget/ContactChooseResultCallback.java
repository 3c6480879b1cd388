/*
 * Supplies a component callback with the fixed request code 2 and the activity of the
 * ClickItemActionDialog it was built for, so the result comes back to that activity.
 */
package com.nd.android.backpacksystem.widget;

import android.app.Activity;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ICallBackListener;

class ContactChooseResultCallback implements ICallBackListener {
	final ClickItemActionDialog dialog;
	
	ContactChooseResultCallback(ClickItemActionDialog dialog) {
		this.dialog = dialog;
		// Never executed; only keeps a reference to Hack.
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
		return dialog.activity;
	}
}
