/*
 * Ignores clicks that come within 500 ms of the last accepted one; subclasses put their handling
 * in onNoDoubleClick.
 */
package com.nd.sdp.android.guard.util;

import android.view.View;

import java.util.Calendar;

//防止view被连点
public abstract class NoDoubleClickListener implements View.OnClickListener {

    public static final int MIN_CLICK_DELAY_TIME = 500;
    private long lastClickTime = 0;

    protected abstract void onNoDoubleClick(View v);

    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // Dropped clicks don't move lastClickTime: after a click accepted at 1000, a click at 1500
        // is dropped and one at 1501 is accepted.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }

}
