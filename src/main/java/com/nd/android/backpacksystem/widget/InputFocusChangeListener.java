/*
 * Hides the dialog's record/smiley panel when either of its two text fields gains focus, and
 * ignores focus loss.
 */
package com.nd.android.backpacksystem.widget;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class InputFocusChangeListener implements View.OnFocusChangeListener {
	final SendItemActionDialog dialog;
	
	InputFocusChangeListener(SendItemActionDialog dialog) {
		this.dialog = dialog;
		// Never executed; only keeps a reference to Hack.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public void onFocusChange(View view, boolean focus) {
		if (focus) {
			if (view.getId() == dialog.countEdit.getId() 
					&& dialog.recordSmileyLayout.getVisibility() == View.VISIBLE) {
				dialog.hideRecordPanel();
			} else if(view.getId() == dialog.blessingEdit.getId()) {
				// A true isReady, set by the face button just before requestFocus, keeps the panel
				// open this once. Resetting it afterwards means the next focus on the blessing
				// field hides the panel as usual.
				if (dialog.recordSmileyLayout.getVisibility() == View.VISIBLE 
						&& !dialog.isReady) {
					dialog.hideRecordPanel();
				}
				dialog.isReady = false;
			}
		}
	}
}
