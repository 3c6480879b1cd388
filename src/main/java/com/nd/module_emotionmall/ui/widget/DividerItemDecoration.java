/*
 * Item decoration that reserves mItemSize pixels, 1 by default, after each RecyclerView child and
 * fills that gap with color8. It draws a horizontal line under each child in vertical mode and a
 * vertical line to the right in horizontal mode.
 */
package com.nd.module_emotionmall.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.module_emotionmall.R;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint;
    private int mOrientation = LinearLayoutManager.VERTICAL;
    private int mItemSize = 1;

    /**
     * Any orientation other than VERTICAL or HORIZONTAL throws IllegalArgumentException.
     */
    public DividerItemDecoration(Context context, int orientation) {
        mOrientation = orientation;
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("Wrong parameters!");
        }
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(context.getResources().getColor(R.color.color8));
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * The gap goes below each item in vertical mode and to its right otherwise, so onDraw has room
     * to draw.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, mItemSize);
        } else {
            outRect.set(0, 0, mItemSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    /**
     * Each line spans the padded height of the list and starts at the child's right edge plus its
     * right margin.
     */
    private void drawHorizontal(Canvas c, RecyclerView parent) {

        int top = parent.getPaddingTop();
        int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        int childCount = parent.getChildCount();
        RecyclerView.LayoutParams layoutParams;
        for (int i = 0; i < childCount; i++) {
            View childView = parent.getChildAt(i);
            layoutParams = (RecyclerView.LayoutParams) childView.getLayoutParams();
            int left = childView.getRight() + layoutParams.rightMargin;
            int right = left + mItemSize;
            c.drawRect(left, top, right, bottom, mPaint);
        }
    }

    /**
     * For example, a child with bottom 100 and margin 0 gets a rect from 100 to 101, spanning the
     * padded width of the list.
     */
    private void drawVertical(Canvas c, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        RecyclerView.LayoutParams layoutParams;
        for (int i = 0; i < childCount; i++) {
            View childView = parent.getChildAt(i);
            layoutParams = (RecyclerView.LayoutParams) childView.getLayoutParams();
            int top = childView.getBottom() + layoutParams.bottomMargin;
            int bottom = top + mItemSize;
            c.drawRect(left, top, right, bottom, mPaint);
        }
    }
}
