package com.nd.android.backpacksystem.widget;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Hides the record panel whenever something, such as the soft keyboard, covers part of the window.
 */
class SoftKeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final SendItemActionDialog dialog;
	final View rootView;
	
	SoftKeyboardLayoutListener(SendItemActionDialog dialog, View rootView) {
		this.dialog = dialog;
		this.rootView = rootView;
		// Never executed; only keeps a reference to Hack.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public void onGlobalLayout() {
		Rect rect = new Rect();
		rootView.getWindowVisibleDisplayFrame(rect); 
		// The visible frame is shorter than the root view, so part of it is covered.
		int rootInvisibleHeight = rect.bottom - rect.top - rootView.getRootView().getHeight();
		// Example: frame top 0, bottom 1200, root height 1920 gives -720, so the panel is hidden.
		if (rootInvisibleHeight < 0) {
			dialog.hideRecordPanel();
		}
	}
}
