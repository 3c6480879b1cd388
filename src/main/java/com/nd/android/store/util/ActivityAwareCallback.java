/*
 * Wraps an AsyncCallback so that a command's result or failure reaches it only while the given
 * activity is not finishing. Once the activity is finishing, both outcomes are dropped.
 */
package com.nd.android.store.util;

import android.app.Activity;

import com.nd.android.store.command.AsyncCallback;
import com.nd.smartcan.frame.command.CommandCallback;

final class ActivityAwareCallback implements CommandCallback {

	final Activity activity;
	final AsyncCallback callback;
	
	ActivityAwareCallback(final Activity activity, final AsyncCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}
	
	@Override
	public void onSuccess(Object result) {
		if( !activity.isFinishing() ){
			callback.onSuccess(result);
		}
	}

	@Override
	public void onFail(Exception e) {
		if( !activity.isFinishing() ){
			callback.onFail(e);
		}
	}

}
