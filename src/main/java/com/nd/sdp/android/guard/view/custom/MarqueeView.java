/*
 * Slides its single line of text two pixels further left every 30 ms, but only after something
 * posts run, since each run reposts itself. Detaching from the window removes the pending
 * callback, which ends the loop.
 */
package com.nd.sdp.android.guard.view.custom;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A one-line text that scrolls sideways while posted as a Runnable, starting over once the text
 * has passed.
 */
public class MarqueeView extends AppCompatTextView implements Runnable {
    private int mOffset;

    public MarqueeView(Context context) {
        super(context);
        setSingleLine(true);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
    }

    @Override
    public void run() {
        float textWidth = getPaint().measureText(getText().toString());
        mOffset += 2;
        // Restarting at minus the view width brings the text back in from the right edge; e.g. a
        // 300-pixel text in a 200-pixel view scrolls from 0 to 300, then restarts at -200.
        if (mOffset > textWidth) {
            mOffset = -getWidth();
        }
        scrollTo(mOffset, 0);
        postDelayed(this, 30);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }
}
