// Stand-in: the e-learning widget library's ring progress bar: a ring whose arc shows 0..100.
package com.nd.hy.ele.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CommonRingProgressBar extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mProgress;

    public CommonRingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(12);
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF rect = new RectF(8, 8, getWidth() - 8, getHeight() - 8);
        mPaint.setColor(Color.LTGRAY);
        canvas.drawArc(rect, 0, 360, false, mPaint);
        mPaint.setColor(Color.rgb(255, 170, 0));
        canvas.drawArc(rect, -90, 360f * mProgress / 100, false, mPaint);
    }
}
