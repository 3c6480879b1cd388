/*
 * Handles the result of the RECORD_AUDIO request made by the record button. On a grant it opens
 * the record panel through showEmotionPanel(false) and logs the voice-insert event; on a denial it
 * defers to the base listener.
 */
package com.nd.android.backpacksystem.widget;

import android.app.Activity;

import com.nd.android.backpacksystem.util.EventTracker;
import com.nd.sdp.imapp.fix.Hack;

import permissioncheck.BasePermissionResultListener;

class RecordPermissionListener extends BasePermissionResultListener {
	final ActionButtonClickListener clickListener;
	
	RecordPermissionListener(ActionButtonClickListener clickListener) {
		this.clickListener = clickListener;
		// Never executed; only keeps a reference to Hack.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public void onSuccess(Activity activity) {
		clickListener.dialog.showEmotionPanel(false);
		EventTracker.trackEvent(clickListener.dialog.getContext(), "social_backpack_sendgift_insert_voice");
	}
	
	@Override
	public void onFailure(Activity activity) {
		super.onFailure(activity);
	}
}
