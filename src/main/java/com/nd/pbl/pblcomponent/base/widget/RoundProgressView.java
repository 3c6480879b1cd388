/*
 * Draws a progress ring sized to the view. Each setter stores its value and calls invalidate, so
 * the next onDraw repaints with it.
 */
package com.nd.pbl.pblcomponent.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * A ring: the whole circle in the round colour, the progress part (0-100) over it.
 */
public class RoundProgressView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int roundColor;
    private int roundProgressColor;
    private int progress;

    public RoundProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setRoundColor(int roundColor) {
        this.roundColor = roundColor;
        invalidate();
    }

    public void setRoundProgressColor(int roundProgressColor) {
        this.roundProgressColor = roundProgressColor;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a twentieth of the width but at least 2px, so a view 100px wide gets a 5px
        // stroke.
        float stroke = Math.max(2f, getWidth() / 20f);
        paint.setStrokeWidth(stroke);
        // Insets the oval by half the stroke so the stroke stays inside the view's bounds.
        oval.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        paint.setColor(roundColor);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(roundProgressColor);
        // Starts at -90 degrees, the top, and sweeps clockwise, so progress 25 gives 90 degrees.
        // Values outside 0-100 are drawn as they are.
        canvas.drawArc(oval, -90, 360f * progress / 100, false, paint);
    }
}
