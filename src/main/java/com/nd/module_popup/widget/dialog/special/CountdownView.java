/*
 * A TextView that counts down whole seconds: startCountdown replaces any running timer, each tick
 * rewrites the text, finish shows 0 and calls the listener, and detaching cancels the timer.
 */
package com.nd.module_popup.widget.dialog.special;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows the seconds left of a countdown and tells the listener when it reaches zero.
 */
public class CountdownView extends TextView {

    public interface OnCountdownFinish {
        void onFinish();
    }

    private OnCountdownFinish mOnCountdownFinish;
    private CountDownTimer mTimer;

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCountdownFinish(OnCountdownFinish onCountdownFinish) {
        mOnCountdownFinish = onCountdownFinish;
    }

    /** Starts (again) a countdown of the given milliseconds. */
    public void startCountdown(int millis) {
        // Cancelling first keeps a single timer running, so a restart does not leave the old one
        // updating the text or firing finish.
        if (mTimer != null) {
            mTimer.cancel();
        }
        // Rounds up to whole seconds: 2500 ms shows 3, 3000 shows 3, 1 shows 1 and 0 shows 0.
        setText(String.valueOf((millis + 999) / 1000));
        mTimer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText(String.valueOf((millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                // Set explicitly because the last tick may still read 1.
                setText("0");
                if (mOnCountdownFinish != null) {
                    mOnCountdownFinish.onFinish();
                }
            }
        }.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDetachedFromWindow();
    }
}
