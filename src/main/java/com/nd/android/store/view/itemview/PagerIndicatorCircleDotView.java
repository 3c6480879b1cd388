/*
 * Builds one ImageView dot per page and paints the chosen one with the selected background
 * resource and the rest with the unselected one. setDotColor should come first, since setLength
 * and select only read the stored resources.
 */
package com.nd.android.store.view.itemview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A row of dots under a pager, one per page, the current page's dot in the selected look.
 */
public class PagerIndicatorCircleDotView extends LinearLayout {

    private int mSelectedRes;
    private int mUnselectedRes;
    /**
     * Kept across setLength calls so the selection survives a rebuild while still in range.
     */
    private int mSelected;

    public PagerIndicatorCircleDotView(Context context) {
        super(context);
    }

    public PagerIndicatorCircleDotView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDotColor(int selectedRes, int unselectedRes) {
        mSelectedRes = selectedRes;
        mUnselectedRes = unselectedRes;
    }

    /** One dot per page; with fewer than two pages no dots show. */
    public void setLength(int length) {
        removeAllViews();
        if (length < 2) {
            return;
        }
        // Eight density-independent pixels: at density 2.0 a dot is 16 px wide with an 8 px margin
        // on each side, so neighbouring dots sit 16 px apart.
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < length; i++) {
            ImageView dot = new ImageView(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, params);
        }
        // A remembered position past the new length falls back to the first page.
        select(mSelected < length ? mSelected : 0);
    }

    public void select(int position) {
        mSelected = position;
        for (int i = 0; i < getChildCount(); i++) {
            View dot = getChildAt(i);
            // A position outside 0 to childCount minus 1 leaves every dot unselected.
            dot.setBackgroundResource(i == position ? mSelectedRes : mUnselectedRes);
        }
    }
}
