/*
 * Appends one footer row after the subclass's data rows: getItemCount adds one to getDataCount,
 * and the last position gets the footer view type. Subclasses create and bind the data rows. This
 * class inflates the footer, sets its text from the load status and wires row clicks to the
 * listener. Setting the status redraws the whole list.
 */
package com.nd.module_birthdaywishes.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.module_birthdaywishes.R;

/**
 * A list with a footer row that shows the load state: 0 more to load, 1 loading, 2 all loaded.
 */
public abstract class BirthdayWishesBaseLoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The value -1 keeps the footer type apart from the 0 that every data row uses.
     */
    private static final int TYPE_FOOTER = -1;

    private int mLoadStatus;
    protected OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClickListenr(int position);
    }

    protected abstract int getDataCount();

    protected abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent);

    protected abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public int getmLoadStatus() {
        return mLoadStatus;
    }

    public void setmLoadStatus(int loadStatus) {
        mLoadStatus = loadStatus;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The footer is counted even when there is no data; for example, 3 items give 4 rows, with
        // the footer at position 3.
        return getDataCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == getDataCount() ? TYPE_FOOTER : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.birthdaywishes_item_load_more, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }
        return onCreateItemViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == TYPE_FOOTER) {
            TextView tv = (TextView) holder.itemView.findViewById(R.id.tv_load_more);
            tv.setText(mLoadStatus == 1 ? R.string.birthdaywishes_loading
                    : mLoadStatus == 2 ? R.string.birthdaywishes_no_more_data : R.string.birthdaywishes_load_more);
            return;
        }
        onBindItemViewHolder(holder, position);
        // The listener receives the position the row was bound at, and the listener field is read
        // at click time, so a listener set later still applies.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClickListenr(position);
                }
            }
        });
    }
}
