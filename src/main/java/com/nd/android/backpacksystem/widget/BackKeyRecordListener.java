/*
 * Swallows the Back key while the dialog's recording flag is set, so the dialog stays open during
 * a voice recording; otherwise it returns false and normal key handling goes on.
 */
package com.nd.android.backpacksystem.widget;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.nd.sdp.imapp.fix.Hack;

class BackKeyRecordListener implements DialogInterface.OnKeyListener {
	final SendItemActionDialog dialog;
	
	BackKeyRecordListener(SendItemActionDialog dialog) {
		this.dialog = dialog;
		// Never executed; only keeps a reference to Hack.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && this.dialog.recording) {
			return true;
		}
		return false;
	}
}
