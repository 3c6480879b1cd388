/*
 * Gives each item half the space on the left and right and the full space below. Only first-row
 * items also get the full space above, so every row edge ends up one space apart.
 */
package com.nd.sdp.android.guard.view.custom;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * Leaves the given space around each item of a list or grid.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = space / 2;
        outRect.right = space / 2;
        outRect.bottom = space;
        if (parent.getChildAdapterPosition(view) < firstRowCount(parent)) {
            outRect.top = space;
        }
    }

    /**
     * E.g. a 3-span grid pads the top of positions 0, 1 and 2; a layout manager that is neither
     * grid type counts as one per row.
     */
    private int firstRowCount(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            return ((GridLayoutManager) lm).getSpanCount();
        }
        if (lm instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) lm).getSpanCount();
        }
        return 1;
    }
}
