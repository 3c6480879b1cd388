/*
 * Gives RecyclerView adapters a list of T items plus at most one footer row after them. The
 * footer's text resource id also acts as its on/off switch: 0 means no footer, and a nonzero id
 * adds one row showing that text. Subclasses build and bind only the real rows through the two
 * abstract methods, while the footer view is made and bound here. All changes call
 * notifyDataSetChanged rather than finer-grained notifications.
 */
package com.nd.android.store.view.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.android.store.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter of items of type T with an optional footer row: "loading" while more loads,
 * "no more" when the list is complete.
 */
public abstract class StoreBaseAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Negative, so it cannot clash with 0, the view type every real row gets; subclasses therefore
     * always receive viewType 0.
     */
    private static final int TYPE_FOOTER = -1;

    public final Context mContext;
    protected final LayoutInflater mInflater;
    private final List<T> mData = new ArrayList<>();
    /**
     * 0 means no footer row; otherwise it holds the string resource to show in it.
     */
    private int mFooterTextId;

    public StoreBaseAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public abstract RecyclerView.ViewHolder onCreateRealViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindRealViewHolder(RecyclerView.ViewHolder holder, int position);

    public List<T> getData() {
        return mData;
    }

    public int getCount() {
        return mData.size();
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    /**
     * Notifies even when list is null, so a caller can use it just to refresh.
     */
    public void addDataToFooter(List<T> list) {
        if (list != null) {
            mData.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addDefaultFooterView() {
        mFooterTextId = R.string.store_loading;
        notifyDataSetChanged();
    }

    public void setFinishFooterView() {
        mFooterTextId = R.string.store_no_more_data;
        notifyDataSetChanged();
    }

    public void removeDefaultFooterView() {
        mFooterTextId = 0;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // With 5 items and the loading footer on, this gives 6 rows; position 5 is then the
        // footer.
        return mData.size() + (mFooterTextId != 0 ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Any position at or past the data size is treated as the footer, which exists only when
        // mFooterTextId is nonzero.
        return position >= mData.size() ? TYPE_FOOTER : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            TextView footer = new TextView(mContext);
            footer.setPadding(0, 24, 0, 24);
            footer.setGravity(android.view.Gravity.CENTER);
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // An anonymous subclass is needed because ViewHolder is abstract; the footer needs no
            // fields of its own.
            return new RecyclerView.ViewHolder(footer) {
            };
        }
        return onCreateRealViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer's text is set at bind time, so switching between loading and no-more-data
        // reuses the same view.
        if (getItemViewType(position) == TYPE_FOOTER) {
            ((TextView) holder.itemView).setText(mFooterTextId);
            return;
        }
        onBindRealViewHolder(holder, position);
    }
}
