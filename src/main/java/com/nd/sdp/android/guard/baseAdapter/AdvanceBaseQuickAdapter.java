/*
 * Binds a caller-owned list to RecyclerView rows, each a plain AdvanceBaseViewHolder inflated from
 * one layout or the delegate's layout for its type and filled by the subclass in convert. Row and
 * child clicks reach the listeners with the holder's current position. Binding a row near the end
 * asks for the next page once, and the flags block repeats until loadMoreComplete, loadMoreEnd or
 * setNewData.
 */
package com.nd.sdp.android.guard.baseAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.android.guard.baseAdapter.util.MultiTypeDelegate;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items: one layout (or one per type through a
 * MultiTypeDelegate), item and child clicks, and paging: when a row within the preload number of
 * the end is bound, the load-more listener is asked for the next page until loadMoreEnd.
 */
public abstract class AdvanceBaseQuickAdapter<T, K extends AdvanceBaseViewHolder> extends RecyclerView.Adapter<K> {

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public interface OnItemClickListener {
        void onItemClick(AdvanceBaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(AdvanceBaseQuickAdapter adapter, View view, int position);
    }

    protected Context mContext;
    /**
     * Stays 0 when the constructor gets 0; rows then need a MultiTypeDelegate to name their
     * layout.
     */
    protected int mLayoutResId;
    /**
     * The caller's list itself, not a copy; the add and remove methods change it in place.
     */
    protected List<T> mData;
    private MultiTypeDelegate<T> mMultiTypeDelegate;
    private OnItemClickListener mOnItemClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;
    private RequestLoadMoreListener mRequestLoadMoreListener;
    private boolean mLoadMoreEnable = false;
    /**
     * True from a page request until loadMoreComplete or loadMoreEnd, so repeated binds near the
     * end do not ask again.
     */
    private boolean mLoading = false;
    private boolean mLoadMoreEnd = false;
    private int mPreLoadNumber = 1;

    public AdvanceBaseQuickAdapter(int layoutResId, List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        if (layoutResId != 0) {
            this.mLayoutResId = layoutResId;
        }
    }

    public AdvanceBaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    public AdvanceBaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    protected abstract void convert(K helper, T item);

    public void setMultiTypeDelegate(MultiTypeDelegate<T> multiTypeDelegate) {
        mMultiTypeDelegate = multiTypeDelegate;
    }

    public MultiTypeDelegate<T> getMultiTypeDelegate() {
        return mMultiTypeDelegate;
    }

    public List<T> getData() {
        return mData;
    }

    /**
     * Out-of-range positions give null instead of throwing.
     */
    public T getItem(int position) {
        if (position >= 0 && position < mData.size()) {
            return mData.get(position);
        }
        return null;
    }

    public void setNewData(List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        // Clears the paging flags so the new list can page again; whether paging is enabled stays
        // as it was.
        mLoading = false;
        mLoadMoreEnd = false;
        notifyDataSetChanged();
    }

    public void addData(List<T> newData) {
        mData.addAll(newData);
        // The inserted range starts at the old size: 10 rows plus 5 gives start 10 and count 5.
        // newData must not be null.
        notifyItemRangeInserted(mData.size() - newData.size(), newData.size());
    }

    public void addData(int position, List<T> newData) {
        mData.addAll(position, newData);
        notifyItemRangeInserted(position, newData.size());
    }

    public void remove(int position) {
        mData.remove(position);
        notifyItemRemoved(position);
        // Rows after the removed one are rebound too: removing position 3 of 10 leaves 9 rows and
        // refreshes positions 3 to 8, count 6.
        notifyItemRangeChanged(position, mData.size() - position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (mMultiTypeDelegate != null) {
            return mMultiTypeDelegate.getDefItemViewType(mData, position);
        }
        return super.getItemViewType(position);
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        int layoutId = mMultiTypeDelegate != null ? mMultiTypeDelegate.getLayoutId(viewType) : mLayoutResId;
        View view = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
        // A plain AdvanceBaseViewHolder is always built, so K must be that class itself; a
        // subclass type fails its cast where the subclass first receives the holder.
        final K holder = (K) new AdvanceBaseViewHolder(view);
        holder.adapter = this;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is read at click time, so it follows the row after inserts or
                    // removals.
                    mOnItemClickListener.onItemClick(AdvanceBaseQuickAdapter.this, v, holder.getLayoutPosition());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        holder.adapter = this;
        convert(holder, mData.get(position));
        autoLoadMore(position);
    }

    private void autoLoadMore(int position) {
        if (!mLoadMoreEnable || mLoading || mLoadMoreEnd || mRequestLoadMoreListener == null) {
            return;
        }
        // With 20 rows and a preload number of 1 only position 19 requests; with 3, positions 17
        // to 19 do.
        if (position < getItemCount() - mPreLoadNumber) {
            return;
        }
        // The flag is set before the callback so binds during it do not request again.
        mLoading = true;
        mRequestLoadMoreListener.onLoadMoreRequested();
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener requestLoadMoreListener, RecyclerView recyclerView) {
        this.mRequestLoadMoreListener = requestLoadMoreListener;
        this.mLoadMoreEnable = true;
    }

    public void setEnableLoadMore(boolean enable) {
        // Enabling has no effect without a listener, and any pending or ended paging state is
        // cleared.
        mLoadMoreEnable = enable && mRequestLoadMoreListener != null;
        mLoading = false;
        mLoadMoreEnd = false;
    }

    public void setPreLoadNumber(int preLoadNumber) {
        // Values of 1 or less are ignored and leave the current number.
        if (preLoadNumber > 1) {
            mPreLoadNumber = preLoadNumber;
        }
    }

    public void loadMoreComplete() {
        mLoading = false;
    }

    public void loadMoreEnd(boolean gone) {
        mLoading = false;
        mLoadMoreEnd = true;
    }

    /** Stops paging when the first page does not fill the list. */
    public void disableLoadMoreIfNotFullPage() {
        // With a preload number of 3, three rows turn paging off and four keep it on.
        if (mData.size() < mPreLoadNumber + 1) {
            mLoadMoreEnable = false;
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    public OnItemChildClickListener getOnItemChildClickListener() {
        return mOnItemChildClickListener;
    }
}
