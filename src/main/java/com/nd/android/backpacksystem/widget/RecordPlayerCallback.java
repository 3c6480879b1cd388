/*
 * Mirrors audio playback into the send dialog. On start it runs the play animation and sets
 * isLocked; on a stop or completion it clears isLocked and resets the animation.
 * ActionButtonClickListener reads isLocked to choose between playing and stopping.
 */
package com.nd.android.backpacksystem.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;

import com.nd.android.backpacksystem.R;
import com.nd.android.common.widget.recorder.library.player.SensorPlayerCallback;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

class RecordPlayerCallback extends SensorPlayerCallback {
	final SendItemActionDialog dialog;
	
	RecordPlayerCallback(SendItemActionDialog dialog, Context context) {
		super(context);
		this.dialog = dialog;
		// Never executed; only keeps a reference to Hack.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public void onStartPlayer(MediaPlayer mp) {
		super.onStartPlayer(mp);
		Logger.d("AudioRecordPlayer", "@@ onStartPlayer...");
		updatePlayAnimation(true);
		dialog.isLocked = true;
	}
	
	@Override
	public void onPlayComplete() {
		super.onStopPlayer();
		Logger.d("AudioRecordPlayer", "@@ onPlayComplete...");
		dialog.isLocked = false;
		updatePlayAnimation(false);
		
	}
	
	@Override
	public void onStopPlayer() {
		super.onStopPlayer();
		Logger.d("AudioRecordPlayer", "@@ onStopPlayer()...");
		dialog.isLocked = false;
		updatePlayAnimation(false);
		
	}
	
	private void updatePlayAnimation(boolean play) {
		// Loads the drawable on first use and caches it in the dialog, so later calls reuse the
		// same AnimationDrawable. The cast only holds while bp_anim_play_record_green is an
		// animation drawable.
		if (null == dialog.recordAnimation) {
			dialog.recordAnimImage.setImageResource(
					R.drawable.bp_anim_play_record_green);
			dialog.recordAnimation = 
					(AnimationDrawable) dialog.recordAnimImage.getDrawable();
		}
		
		if (play) {
			dialog.recordAnimation.start();
		} else {
			// Stops only a running animation, then selects frame 0 so the stopped image rests on
			// its first frame instead of a mid-animation one.
			if (dialog.recordAnimation.isRunning()) {
				dialog.recordAnimation.stop();
				dialog.recordAnimation.selectDrawable(0);
			}
		}
	}
}
