package com.nd.module_emotionmall.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.module_emotionmall.R;

/**
 * Wraps a list adapter with a footer row; when the footer shows while more may come (state 0),
 * it asks for the next page. States: 0 more may come, 1 loading, 2 no more, 3 failed (a tap
 * retries).
 */
public class LoadMoreWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private static final int TYPE_FOOTER = Integer.MAX_VALUE - 1;

    private RecyclerView.Adapter mInner;
    private OnLoadMoreListener mListener;
    private int mLoadState = 0;
    private final RecyclerView.AdapterDataObserver mObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }
    };

    public LoadMoreWrapper(RecyclerView.Adapter inner) {
        setInnerAdapter(inner);
    }

    @SuppressWarnings("unchecked")
    public void setInnerAdapter(RecyclerView.Adapter inner) {
        if (mInner != null) {
            try {
                mInner.unregisterAdapterDataObserver(mObserver);
            } catch (IllegalStateException ignored) {
                // was not registered
            }
        }
        mInner = inner;
        mInner.registerAdapterDataObserver(mObserver);
        notifyDataSetChanged();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mListener = listener;
    }

    public void setLoadState(int state) {
        mLoadState = state;
        notifyItemChanged(getItemCount() - 1);
    }

    @Override
    public int getItemCount() {
        return mInner.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == mInner.getItemCount() ? TYPE_FOOTER : mInner.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.emotionmall_item_load_more, parent, false)) {
            };
        }
        return mInner.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != TYPE_FOOTER) {
            mInner.onBindViewHolder(holder, position);
            return;
        }
        TextView text = (TextView) holder.itemView.findViewById(R.id.tv_load_more);
        text.setText(mLoadState == 2 ? R.string.emotionmall_no_more
                : mLoadState == 3 ? R.string.emotionmall_load_more_failed : R.string.emotionmall_loading);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLoadState == 3) {
                    loadMore();
                }
            }
        });
        if (mLoadState == 0 && mInner.getItemCount() > 0) {
            holder.itemView.post(new Runnable() {
                @Override
                public void run() {
                    if (mLoadState == 0) {
                        loadMore();
                    }
                }
            });
        }
    }

    private void loadMore() {
        setLoadState(1);
        if (mListener != null) {
            mListener.onLoadMore();
        }
    }
}
