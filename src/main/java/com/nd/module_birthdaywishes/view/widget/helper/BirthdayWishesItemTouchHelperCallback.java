/*
 * ItemTouchHelper callback for the quick blessing list. Long-press drag and swipe are both off, so
 * a drag starts only when code calls the helper's startDrag. Each move is handed to the adapter's
 * onItemMove with the two adapter positions.
 */
package com.nd.module_birthdaywishes.view.widget.helper;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.nd.module_birthdaywishes.view.adapter.BirthdayWishesQuickBlessingAdapter;

/**
 * Moves quick blessings up and down by drag (started from the handle); no swipe.
 */
public class BirthdayWishesItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final BirthdayWishesQuickBlessingAdapter mAdapter;

    public BirthdayWishesItemTouchHelperCallback(BirthdayWishesQuickBlessingAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Allows dragging up and down only; the swipe flags are 0, matching the disabled swipe.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // The adapter's return value tells ItemTouchHelper whether the move took place.
        return mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
    }

    /**
     * Not reached while swiping is disabled and the swipe flags are 0.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
