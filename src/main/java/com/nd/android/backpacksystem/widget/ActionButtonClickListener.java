/*
 * Routes taps in the gift-sending dialog by view id. The recorded-message row toggles playback,
 * and the delete, face, record and send buttons drive the dialog's panels, recording and sending.
 * Two dialog flags carry state across listeners: isLocked, which RecordPlayerCallback also writes,
 * and isReady, which InputFocusChangeListener reads.
 */
package com.nd.android.backpacksystem.widget;

import android.Manifest;
import android.view.View;

import com.nd.android.backpacksystem.R;
import com.nd.android.backpacksystem.util.EventTracker;
import com.nd.android.common.widget.recorder.library.player.AudioRecordPlayer;
import com.nd.android.common.widget.recorder.library.player.AudioRecordPlayerConfig;
import com.nd.sdp.imapp.fix.Hack;

import permissioncheck.PermissionUtil;

class ActionButtonClickListener implements View.OnClickListener {
	final SendItemActionDialog dialog;
	
	ActionButtonClickListener(SendItemActionDialog dialog) {
		this.dialog = dialog;
		// Never executed; only keeps a reference to Hack.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		if (R.id.llRecordMsg == viewId) {
			// isLocked is true from RecordPlayerCallback.onStartPlayer until a stop or completion,
			// so a tap during playback stops it instead of starting it again.
			if (dialog.isLocked) {
				AudioRecordPlayer.stop();
			} else {
				AudioRecordPlayerConfig config;
				try {
					config = dialog.buildPlayerConfig(dialog.currentRecordPath);
					AudioRecordPlayer.play(dialog.activity, config);
				} catch (Exception e) {
					// Clears the playing flag when play throws, so the next tap tries to play
					// rather than stop.
					dialog.isLocked = false;
					e.printStackTrace();
				}
			}
		} else if (R.id.btnDeleteRecord == viewId) {
			AudioRecordPlayer.stop();
			dialog.deleteRecord();
		} else if (R.id.btnFace == viewId) {
			// Set before requestFocus so that InputFocusChangeListener leaves the panel open for
			// this one focus change.
			dialog.isReady = true;
			dialog.showEmotionPanel(true);
			dialog.blessingEdit.requestFocus();
			EventTracker.trackEvent(dialog.getContext(), "social_backpack_sendgift_insert_face");
		} else if (R.id.btnRecord == viewId) {
			// The record panel opens only once RecordPermissionListener.onSuccess runs after the
			// grant.
			PermissionUtil.request(dialog.activity, 
					new RecordPermissionListener(this), Manifest.permission.RECORD_AUDIO);
		} else if (R.id.btnSend == viewId) {
			dialog.send();
			EventTracker.trackEvent(dialog.getContext(), "social_backpack_sendgift_send");
		} else if (dialog.countEdit.getId() == viewId 
				|| dialog.blessingEdit.getId() == viewId) {
			if (dialog.recordSmileyLayout.getVisibility() == View.VISIBLE) {
				dialog.hideRecordPanel();
			}
		}
	}
}
