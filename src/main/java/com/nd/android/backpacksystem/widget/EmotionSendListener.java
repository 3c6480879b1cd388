/*
 * Implements the emotion library's send event for the gift-sending dialog, keeping the dialog it
 * was built with; each event carries a group code and number, an emotion number and a sticker id.
 */
package com.nd.android.backpacksystem.widget;

import com.nd.android.sdp.im.common.emotion.library.IEmotionEventV2;
import com.nd.sdp.imapp.fix.Hack;

class EmotionSendListener implements IEmotionEventV2 {
	final SendItemActionDialog dialog;
	
	EmotionSendListener(SendItemActionDialog dialog) {
		this.dialog = dialog;
		// Never executed; only keeps a reference to Hack.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public void onEmotionSend(String groupCode, int groupNo, int emotionNo, long stickerId) {
	}
}
