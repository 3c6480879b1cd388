/*
 * Dismiss listener for FoShiOrderConfirmDialog that sets the activity window alpha back to 1,
 * undoing the 0.5 dimming applied when the popup is shown.
 */
package com.nd.android.store.view.dialog;

import android.widget.PopupWindow;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 关闭时恢复背景透明度
 */
class ConfirmDialogDismissListener implements PopupWindow.OnDismissListener {
	ConfirmDialogDismissListener(FoShiOrderConfirmDialog fosiOrderConfirmDialog) {
		owner = fosiOrderConfirmDialog;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	final FoShiOrderConfirmDialog owner;

	@Override
	public void onDismiss() {
		FoShiOrderConfirmDialog.applyWindowAlpha(owner, 1f);
	}
}
