package com.nd.module_emotionmall.ui.widget.helper;

import android.support.v7.widget.RecyclerView;

/**
 * Told when a row's handle starts a drag or its remove button is tapped.
 */
public interface OnStartDragRemoveListener {
    void onStartDrag(RecyclerView.ViewHolder holder);

    void onStartRemove(RecyclerView.ViewHolder holder);
}
