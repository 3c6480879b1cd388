package com.nd.sdp.android.guard.baseAdapter.util;

import android.util.SparseIntArray;

import java.util.List;

/**
 * Maps each item to a view type and each view type to the layout its rows inflate.
 */
public abstract class MultiTypeDelegate<T> {
    private SparseIntArray layouts = new SparseIntArray();

    protected abstract int getItemType(T t);

    public final int getDefItemViewType(List<T> data, int position) {
        T item = data.get(position);
        return item != null ? getItemType(item) : 0;
    }

    public final int getLayoutId(int viewType) {
        return layouts.get(viewType);
    }

    public MultiTypeDelegate registerItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
        return this;
    }
}
