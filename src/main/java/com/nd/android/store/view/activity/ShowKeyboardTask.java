/*
 * Timer task for the search page that toggles the soft keyboard through the input method service;
 * it runs on the Timer's background thread. HIDE_NOT_ALWAYS means a toggle hides the keyboard only
 * if it was not forced open.
 */
package com.nd.android.store.view.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.nd.sdp.imapp.fix.Hack;

import java.util.TimerTask;

class ShowKeyboardTask extends TimerTask {

	final NewStoreSearchActivity activity;
	
	ShowKeyboardTask(NewStoreSearchActivity activity) {
		super();
		this.activity = activity;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public void run() {
		InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

}
