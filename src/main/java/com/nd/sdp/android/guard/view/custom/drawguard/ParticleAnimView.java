/*
 * Draws 30 yellow dots that climb 8 pixels per frame and wrap from the top back to the bottom
 * edge. startAnim scatters them and sets the running flag. Each onDraw then schedules the next
 * frame 30 ms later until stop clears the flag.
 */
package com.nd.sdp.android.guard.view.custom.drawguard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * Sparks that rise from the bottom while the drawn card turns; startAnim starts them, stop ends
 * them.
 */
public class ParticleAnimView extends View {
    private static final int COUNT = 30;
    private final float[] mX = new float[COUNT];
    private final float[] mY = new float[COUNT];
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random mRandom = new Random();
    private boolean mRunning;

    public ParticleAnimView(Context context) {
        super(context);
        mPaint.setColor(0xFFFFD54F);
    }

    public ParticleAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0xFFFFD54F);
    }

    public void startAnim() {
        for (int i = 0; i < COUNT; i++) {
            // Before layout the width is 0, and the max keeps the range from collapsing, which
            // puts every dot at x below 1.
            mX[i] = mRandom.nextFloat() * Math.max(1, getWidth());
            // Each dot starts up to one view height below the bottom edge, so the dots rise into
            // view at staggered times.
            mY[i] = getHeight() + mRandom.nextFloat() * getHeight();
        }
        mRunning = true;
        invalidate();
    }

    public void stop() {
        mRunning = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mRunning) {
            return;
        }
        for (int i = 0; i < COUNT; i++) {
            mY[i] -= 8;
            if (mY[i] < 0) {
                mY[i] = getHeight();
            }
            canvas.drawCircle(mX[i], mY[i], 4, mPaint);
        }
        // Only reached while running; after stop, the next onDraw returns before this line, which
        // ends the loop.
        postInvalidateDelayed(30);
    }
}
