/*
 * Shows the caller's list of quick blessings with emotion codes decoded, and keeps a list of
 * checked positions beside it. A drag started from a row's handle is reported to the listener.
 * Each move swaps two items in the shared list and moves their check marks with them. In edit
 * state, a row click toggles that row's position. The caller reads the checked positions and
 * whether any move happened.
 */
package com.nd.module_birthdaywishes.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.module_birthdaywishes.R;
import com.nd.module_birthdaywishes.model.BirthdayWishesQuickBlessing;
import com.nd.module_birthdaywishes.view.widget.helper.OnStartDragListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The quick-blessing texts: dragged by their handle to reorder; in the edit state a click checks
 * an item for deletion.
 */
public class BirthdayWishesQuickBlessingAdapter extends RecyclerView.Adapter<BirthdayWishesQuickBlessingAdapter.ViewHolder> {

    public enum ItemState {
        NORMAL_STATE, EDIT_STATE
    }

    private final Context mContext;
    /**
     * This is the caller's list, not a copy: moves reorder it in place, so the caller sees the new
     * order.
     */
    private final List<BirthdayWishesQuickBlessing> mItems;
    private final OnStartDragListener mDragListener;
    /**
     * Holds positions, not items, so any change of order must update it, as onItemMove does.
     */
    private final List<Integer> mCheckedPositions = new ArrayList<>();
    private ItemState mState = ItemState.NORMAL_STATE;
    /**
     * Set by the first move and never cleared here.
     */
    private boolean mResorted;

    public BirthdayWishesQuickBlessingAdapter(Context context, List<BirthdayWishesQuickBlessing> items,
                                              OnStartDragListener dragListener) {
        mContext = context;
        mItems = items;
        mDragListener = dragListener;
    }

    public void setState(ItemState state) {
        mState = state;
        notifyDataSetChanged();
    }

    public void cleanCheckData() {
        // Does not redraw; the check boxes keep their state until the rows are bound again.
        mCheckedPositions.clear();
    }

    public List<Integer> getCheckedPositions() {
        // Returns the live list, so changes the caller makes show up in the adapter.
        return mCheckedPositions;
    }

    public boolean isResorted() {
        return mResorted;
    }

    public boolean onItemMove(int from, int to) {
        // An index out of range leaves both lists unchanged and returns false.
        if (from < 0 || to < 0 || from >= mItems.size() || to >= mItems.size()) {
            return false;
        }
        Collections.swap(mItems, from, to);
        // Removes by value through Integer.valueOf, not by index. For example, with {2} checked,
        // moving 2 to 3 removes 2 and adds 3, leaving {3}; when both positions are checked, both
        // come back swapped.
        boolean fromChecked = mCheckedPositions.remove(Integer.valueOf(from));
        boolean toChecked = mCheckedPositions.remove(Integer.valueOf(to));
        if (fromChecked) {
            mCheckedPositions.add(to);
        }
        if (toChecked) {
            mCheckedPositions.add(from);
        }
        mResorted = true;
        notifyItemMoved(from, to);
        return true;
    }

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.birthdaywishes_item_quick_blessing, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        String text = mItems.get(position).getText();
        // Emotion codes in the text are decoded to images sized to the text size.
        holder.mTvText.setText(EmotionManager.getInstance().decode(text, (int) holder.mTvText.getTextSize(),
                (int) holder.mTvText.getTextSize()));
        boolean edit = mState == ItemState.EDIT_STATE;
        holder.mCbCheck.setVisibility(edit ? View.VISIBLE : View.GONE);
        // Check marks are bound in both states but are only visible in edit state.
        holder.mCbCheck.setChecked(mCheckedPositions.contains(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mState != ItemState.EDIT_STATE) {
                    return;
                }
                // Read at click time because the bound position goes stale after a move. Boxing it
                // makes remove drop the value rather than the element at that index.
                Integer pos = holder.getAdapterPosition();
                if (!mCheckedPositions.remove(pos)) {
                    mCheckedPositions.add(pos);
                }
                notifyItemChanged(pos);
                mDragListener.onItemClick(holder);
            }
        });
        holder.mDragHandle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    mDragListener.onStartDrag(holder);
                }
                // Returning false lets the touch go on to other handlers after the drag starts.
                return false;
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView mTvText;
        final CheckBox mCbCheck;
        final View mDragHandle;

        ViewHolder(View itemView) {
            super(itemView);
            mTvText = (TextView) itemView.findViewById(R.id.tv_blessing_text);
            mCbCheck = (CheckBox) itemView.findViewById(R.id.cb_blessing_check);
            mDragHandle = itemView.findViewById(R.id.iv_blessing_drag);
        }
    }
}
