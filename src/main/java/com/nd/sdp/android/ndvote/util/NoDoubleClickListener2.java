/*
 * Click listener that forwards a click to onNoDoubleClick only when more than 500 ms have passed
 * since the last forwarded click, so faster repeats are dropped.
 */
package com.nd.sdp.android.ndvote.util;

import android.view.View;

import java.util.Calendar;

public abstract class NoDoubleClickListener2 implements View.OnClickListener {

    public static final int MIN_CLICK_DELAY_TIME = 500;
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }

    protected abstract void onNoDoubleClick(View v);
}
