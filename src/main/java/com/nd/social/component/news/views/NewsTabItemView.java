package com.nd.social.component.news.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

/**
 * One tab: its text takes the pressed colour when selected or pressed, and a selected tab draws
 * the line drawable along its bottom.
 */
public class NewsTabItemView extends TextView {

    private static final int LINE_HEIGHT_DP = 2;

    private Drawable mLine;

    public NewsTabItemView(Context context) {
        super(context);
    }

    public void setTabStyle(Drawable line, int normalColor, int pressedColor) {
        mLine = line;
        setTextColor(new ColorStateList(
                new int[][]{{android.R.attr.state_selected}, {android.R.attr.state_pressed}, {}},
                new int[]{pressedColor, pressedColor, normalColor}));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isSelected() && mLine != null) {
            int h = (int) (LINE_HEIGHT_DP * getResources().getDisplayMetrics().density);
            mLine.setBounds(0, getHeight() - h, getWidth(), getHeight());
            mLine.draw(canvas);
        }
    }
}
