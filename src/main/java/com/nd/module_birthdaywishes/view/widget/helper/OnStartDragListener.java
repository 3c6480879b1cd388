package com.nd.module_birthdaywishes.view.widget.helper;

import android.support.v7.widget.RecyclerView;

/**
 * Told when an item's drag handle is pressed, and when an item is clicked.
 */
public interface OnStartDragListener {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);

    void onItemClick(RecyclerView.ViewHolder viewHolder);
}
