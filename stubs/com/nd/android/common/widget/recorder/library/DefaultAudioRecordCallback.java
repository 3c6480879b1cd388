// Stand-in: the recorder's default callback: shows the recording panel (AudioRecordPopWindow) over
// the activity or dialog while recording, with the state and the elapsed time; subclasses add to it.
package com.nd.android.common.widget.recorder.library;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import java.util.concurrent.TimeoutException;

public class DefaultAudioRecordCallback {

    private final Context mContext;
    private final Activity mActivity;
    private final Dialog mDialog;
    private AudioRecordPopWindow mPopupWindow;

    public DefaultAudioRecordCallback(Activity activity) {
        mContext = activity;
        mActivity = activity;
        mDialog = null;
    }

    public DefaultAudioRecordCallback(Dialog dialog) {
        mContext = dialog.getContext();
        mActivity = null;
        mDialog = dialog;
    }

    public AudioRecordPopWindow getPopupWindow() {
        return mPopupWindow;
    }

    private View anchor() {
        if (mActivity != null && mActivity.getWindow() != null) {
            return mActivity.getWindow().getDecorView();
        }
        if (mDialog != null && mDialog.getWindow() != null) {
            return mDialog.getWindow().getDecorView();
        }
        return null;
    }

    public void startRecord() {
        if (mPopupWindow == null) {
            mPopupWindow = new AudioRecordPopWindow(mContext);
        }
        mPopupWindow.setText("0:00");
        mPopupWindow.show(anchor());
    }

    public void normalRecord() {
        if (mPopupWindow != null) {
            mPopupWindow.setText("\u25CF");
        }
    }

    public void tryToCancelRecord() {
        if (mPopupWindow != null) {
            mPopupWindow.setText("\u2715");
        }
    }

    public void updateTime(long minute, long second) {
        if (mPopupWindow != null) {
            mPopupWindow.setText(String.format("%d:%02d", minute, second));
        }
    }

    public void updateVolumeView(double volume) {
    }

    public void recordSuccess(String path) {
        dismiss();
    }

    public void recordTooLong(String path, TimeoutException e) {
        dismiss();
    }

    public void recordError(Throwable e) {
        dismiss();
    }

    /** The recording was dropped (finger released in the cancel area). */
    void recordCancel() {
        dismiss();
    }

    private void dismiss() {
        if (mPopupWindow != null) {
            mPopupWindow.patchDismiss();
        }
    }
}
