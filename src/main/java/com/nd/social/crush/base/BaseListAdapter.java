/*
 * Base adapter that holds a list and answers count, item and id from it. Subclasses supply getView
 * and can use the stored context and inflater.
 */
package com.nd.social.crush.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类: 持有数据列表, 子类只需实现 getView
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected List<T> mList = new ArrayList<>();

    public BaseListAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Shows the given list (null shows nothing).
     */
    public void setList(List<T> list) {
        // The given list is kept, not copied, so later changes by the caller show once the adapter
        // is notified.
        mList = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    public List<T> getList() {
        return mList;
    }

    /**
     * An out-of-range position is ignored instead of throwing.
     */
    public void delete(int position) {
        if (position >= 0 && position < mList.size()) {
            mList.remove(position);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift when an earlier item is deleted.
        return position;
    }
}
