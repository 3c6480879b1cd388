package com.nd.module_emotionmall.ui.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.module_emotionmall.R;

/**
 * Even spacing around the cells of the emotion grid.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpacing;

    public GridSpacingItemDecoration(Context context) {
        mSpacing = context.getResources().getDimensionPixelSize(R.dimen.emotionmall_grid_spacing);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(mSpacing, mSpacing, mSpacing, mSpacing);
    }
}
