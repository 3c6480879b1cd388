/*
 * Runs when the item picker returns a choice. It stores the picked user name in the dialog's
 * userName and shows it in the given text view; the uid and style arguments are not used.
 */
package com.nd.android.backpacksystem.widget;

import android.widget.TextView;

import com.nd.android.backpacksystem.util.ItemPicker;
import com.nd.sdp.imapp.fix.Hack;

class SelectedResultListener implements ItemPicker.PickListener {
	final SendItemActionDialog dialog;
	final TextView textView;
	
	SelectedResultListener(SendItemActionDialog dialog, TextView textView) {
		this.dialog = dialog;
		this.textView = textView;
		// Never executed; only keeps a reference to Hack.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public void onSelected(String userName, long uid, int style) {
		dialog.userName = userName;
		textView.setText(userName);
	}
}
