/*
 * Leaves room to the right of and below each grid item and paints that room in one colour. Items
 * are thus separated by lines mWidth pixels thick.
 */
package com.nd.module_birthdaywishes.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a line of the given width (px) and colour to the right of and below every grid item.
 */
public class BirthdayWishesGridItemDividerDecoration extends RecyclerView.ItemDecoration {

    private final int mWidth;
    private final Paint mPaint = new Paint();

    public BirthdayWishesGridItemDividerDecoration(Context context, int width, int colorResId) {
        mWidth = width;
        mPaint.setColor(ContextCompat.getColor(context, colorResId));
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Each item is inset by mWidth on its right and bottom only. The first row and column
        // therefore get no line above or to their left.
        outRect.set(0, 0, mWidth, mWidth);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The right strip runs mWidth further down so it meets the bottom strip and fills the
            // corner. For example, width 2 on an item spanning 0..100 both ways paints 100..102 by
            // 0..102, then 0..100 by 100..102.
            c.drawRect(child.getRight(), child.getTop(), child.getRight() + mWidth, child.getBottom() + mWidth, mPaint);
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + mWidth, mPaint);
        }
    }
}
