/*
 * Base adapter holding the row data in mList; subclasses supply getView.
 */
package com.nd.sdp.android.ndvote.base;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over {@code mList}; subclasses build the rows.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mList = new ArrayList<T>();
    protected ListView mListView;

    public BaseListAdapter(Context context) {
        mContext = context;
    }

    public void setList(List<T> list) {
        // Stores the caller's list itself, not a copy, so later changes through either reference
        // are shared. Null becomes an empty list, so getCount never fails.
        mList = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    public void delete(int position) {
        // Positions outside 0..size-1 are ignored and do not refresh the list.
        if (position >= 0 && position < mList.size()) {
            mList.remove(position);
            notifyDataSetChanged();
        }
    }

    public void setListView(ListView listView) {
        mListView = listView;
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
        // The id is just the position, so ids shift when a row is deleted.
        return position;
    }
}
