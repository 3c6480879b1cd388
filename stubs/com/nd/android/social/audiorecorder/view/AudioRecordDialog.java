// Stand-in: the audio recorder library's record dialog. This host has no microphone: "stop" ends
// the recording with an AMR file of silence as long as the time it ran (at most the maximum).
package com.nd.android.social.audiorecorder.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.View;

import com.nd.android.social.audiorecorder.bean.AudioInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class AudioRecordDialog {

    public interface IOnRecordDialogResultListener {
        void onRecordDialogResult(AudioInfo audioInfo);
    }

    private final Activity mActivity;
    private IOnRecordDialogResultListener mListener;
    private int mMaxAudioDuration = 60;
    private long mStartTime;

    public AudioRecordDialog(Activity activity) {
        mActivity = activity;
    }

    public void setOnRecordDialogResultListener(IOnRecordDialogResultListener listener) {
        mListener = listener;
    }

    /** The longest recording, in seconds. */
    public void setMaxAudioDuration(int seconds) {
        mMaxAudioDuration = seconds;
    }

    public void show(View anchor) {
        mStartTime = SystemClock.elapsedRealtime();
        new AlertDialog.Builder(mActivity)
                .setMessage("Recording…")
                .setPositiveButton("Stop", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finishRecording();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private void finishRecording() {
        long duration = Math.min(SystemClock.elapsedRealtime() - mStartTime, mMaxAudioDuration * 1000L);
        File file = new File(mActivity.getCacheDir(), "record_" + System.currentTimeMillis() + ".amr");
        // AMR-NB header, then one "no data" frame per 20 ms
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("#!AMR\n".getBytes("US-ASCII"));
            for (long t = 0; t < duration; t += 20) {
                out.write(0x7C);
            }
        } catch (IOException e) {
            return;
        }
        if (mListener != null) {
            mListener.onRecordDialogResult(new AudioInfo(file.getAbsolutePath(), duration, file.length()));
        }
    }
}
