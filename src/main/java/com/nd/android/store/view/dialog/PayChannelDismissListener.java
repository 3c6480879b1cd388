/*
 * Dismiss listener for PayChannelDialog that sets the activity window alpha back to 1 on every
 * close, undoing the 0.5 set in show.
 */
package com.nd.android.store.view.dialog;

import android.widget.PopupWindow;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 窗口关闭监听器
 */
class PayChannelDismissListener implements PopupWindow.OnDismissListener {

	PayChannelDismissListener(PayChannelDialog dialog) {
		owner = dialog;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	final PayChannelDialog owner;

	@Override
	public void onDismiss() {
		owner.setWindowAlpha(1f);
	}

}
