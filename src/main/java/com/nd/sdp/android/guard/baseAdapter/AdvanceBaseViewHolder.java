/*
 * Holds one adapter row: getView looks views up by id once and caches them, the setters return
 * this for chaining, and addOnClickListener routes child clicks through the owning adapter that
 * AdvanceBaseQuickAdapter links in.
 */
package com.nd.sdp.android.guard.baseAdapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A row of an AdvanceBaseQuickAdapter: finds its views by id once and sets their content.
 */
public class AdvanceBaseViewHolder extends RecyclerView.ViewHolder {
    /**
     * Keyed by view id; an id not found stores null, which reads as absent, so it is searched
     * again on the next call.
     */
    private final SparseArray<View> views = new SparseArray<>();
    AdvanceBaseQuickAdapter adapter;

    public AdvanceBaseViewHolder(View view) {
        super(view);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast: a wrong target type throws ClassCastException at the caller's
        // assignment, and a missing id makes the setters throw NullPointerException.
        return (T) view;
    }

    public AdvanceBaseViewHolder setText(int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    public AdvanceBaseViewHolder setText(int viewId, int strId) {
        TextView view = getView(viewId);
        view.setText(strId);
        return this;
    }

    public AdvanceBaseViewHolder setVisible(int viewId, boolean visible) {
        // Hidden views use INVISIBLE, so they keep their layout space.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    public AdvanceBaseViewHolder setChecked(int viewId, boolean checked) {
        View view = getView(viewId);
        // Views that are not Checkable are left unchanged.
        if (view instanceof Checkable) {
            ((Checkable) view).setChecked(checked);
        }
        return this;
    }

    public AdvanceBaseViewHolder setImageResource(int viewId, int imageResId) {
        ImageView view = getView(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    public AdvanceBaseViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    /** Clicks on the child view go to the adapter's OnItemChildClickListener with this row's position. */
    public AdvanceBaseViewHolder addOnClickListener(int viewId) {
        View view = getView(viewId);
        // A missing id is skipped here rather than throwing.
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Does nothing until an adapter is linked and has a child click listener; the
                    // position is read at click time.
                    if (adapter != null && adapter.getOnItemChildClickListener() != null) {
                        adapter.getOnItemChildClickListener().onItemChildClick(adapter, v, getLayoutPosition());
                    }
                }
            });
        }
        return this;
    }
}
