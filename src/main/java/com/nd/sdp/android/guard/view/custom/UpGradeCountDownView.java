/*
 * Wraps CountDownTimer so each tick writes the remaining time into the text view and the finish
 * writes 00:00:00; while mTextView is null, both callbacks do nothing.
 */
package com.nd.sdp.android.guard.view.custom;

import android.os.CountDownTimer;
import android.widget.TextView;

import java.util.Locale;

/**
 * Counts down to the next level, showing the time left as HH:mm:ss in the given text view.
 */
public class UpGradeCountDownView extends CountDownTimer {
    protected TextView mTextView;

    public UpGradeCountDownView(long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
    }

    /**
     * Truncates to whole seconds before splitting, and hours are not capped at 24; e.g. 3,725,900
     * ms is 3725 s, shown as 01:02:05.
     */
    static String format(long millis) {
        long secs = millis / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", secs / 3600, secs % 3600 / 60, secs % 60);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (mTextView != null) {
            mTextView.setText(format(millisUntilFinished));
        }
    }

    @Override
    public void onFinish() {
        if (mTextView != null) {
            mTextView.setText(format(0));
        }
    }
}
