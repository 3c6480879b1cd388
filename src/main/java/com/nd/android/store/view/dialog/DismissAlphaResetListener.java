/*
 * Dismiss listener for a StoreDialog popup: each time the popup closes it passes alpha 1, fully
 * opaque, to StoreDialog.setWindowAlpha.
 */
package com.nd.android.store.view.dialog;

import android.widget.PopupWindow;

import com.nd.sdp.imapp.fix.Hack;

// 关闭dialog就恢复背景透明度
class DismissAlphaResetListener implements PopupWindow.OnDismissListener {
	DismissAlphaResetListener(StoreDialog dialog) {
		owner = dialog;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	final StoreDialog owner;

	@Override
	public void onDismiss() {
		StoreDialog.setWindowAlpha(owner, 1f);
	}

}
