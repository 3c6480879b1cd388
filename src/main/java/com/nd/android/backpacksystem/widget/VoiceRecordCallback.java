/*
 * Ties the recorder's lifecycle to the send dialog. Starting stops any playback, shows ripples and
 * sets recording. Each time tick stores a clamped duration, which success or the too-long timeout
 * hands to onRecordComplete. Cancelling resets the record UI and clears recording, and an error
 * calls restoreRecord. BackKeyRecordListener checks the recording flag to block Back.
 */
package com.nd.android.backpacksystem.widget;

import android.app.Dialog;

import com.nd.android.backpacksystem.R;
import com.nd.android.common.widget.recorder.library.DefaultAudioRecordCallback;
import com.nd.android.common.widget.recorder.library.player.AudioRecordPlayer;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.util.concurrent.TimeoutException;

class VoiceRecordCallback extends DefaultAudioRecordCallback {
	/**
	 * Last clamped duration in milliseconds from updateTime. It starts at 0, so a recording that
	 * ends before the first tick reports 0.
	 */
	private long recordTime;
	final SendItemActionDialog dialog;
	
	VoiceRecordCallback(SendItemActionDialog dialog, Dialog recordDlg) {
		super(recordDlg);
		this.dialog = dialog;
		// Never executed; only keeps a reference to Hack.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public void updateVolumeView(double volume) {
		super.updateVolumeView(volume);
	}
	
	@Override
	public void normalRecord() {
		super.normalRecord();
		dialog.touchToRecordText.setText(R.string.bp_lift_up_to_finish_record);
	}
	
	@Override
	public void tryToCancelRecord() {
		super.tryToCancelRecord();
		dialog.resetRecordState();
		dialog.touchToRecordText.setText(R.string.bp_release_to_cancel);
		dialog.recording = false;
		// If an earlier saved recording still exists on disk, currentRecordPath points back at it,
		// because AmrFileNameGenerator replaces that field with each new file's path.
		if (null != dialog.savedRecordPath 
				&& new File(dialog.savedRecordPath).exists()) {
			dialog.currentRecordPath = dialog.savedRecordPath;
		}
	}
	
	@Override
	public void recordTooLong(String path, TimeoutException e) {
		super.recordTooLong(path, e);
		// A recording cut off by the time limit is completed like a success, using the duration
		// from the last tick.
		dialog.onRecordComplete(recordTime);
	}
	
	@Override
	public void recordError(Throwable e) {
		super.recordError(e);
		dialog.restoreRecord();
	}
	
	@Override
	public void startRecord() {
		//录音启动时强制终止一次语音的播放
		AudioRecordPlayer.stop();
		super.startRecord();
		dialog.touchToRecordText.setText(R.string.bp_lift_up_to_finish_record);
		dialog.showRipples();
		dialog.recording = true;
	}
	
	@Override
	public void recordSuccess(String path) {
		super.recordSuccess(path);
		dialog.onRecordComplete(recordTime);
	}
	
	@Override
	public void updateTime(long minute, long second) {
		super.updateTime(minute, second);
		// For example, 1 minute 5 seconds gives 65000 ms before clampRecordTime.
		recordTime = dialog.clampRecordTime(minute * 60000 + second * 1000);
	}
}
