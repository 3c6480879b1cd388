/*
 * Holds the blessing logs received so far together with the server's total, so the caller can tell
 * from isLoadAllData whether another page is needed. Rows reuse a BirthdayWishesBlessListItem view
 * and are told which row is last.
 */
package com.nd.module_birthdaywishes.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.module_birthdaywishes.model.BirthdayWishesBlessLog;
import com.nd.module_birthdaywishes.view.widget.BirthdayWishesBlessListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The blessings received, page by page, up to the server's total.
 */
public class BirthdayWishesBlessListAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<BirthdayWishesBlessLog> mItems = new ArrayList<>();
    /**
     * Replaced on every setData call, whether or not it is a refresh.
     */
    private int mTotal;

    public BirthdayWishesBlessListAdapter(Context context) {
        mContext = context;
    }

    /** A refresh replaces the items; otherwise the page is appended. */
    public void setData(List<BirthdayWishesBlessLog> items, int total, boolean isRefresh) {
        if (isRefresh) {
            mItems.clear();
        }
        if (items != null) {
            mItems.addAll(items);
        }
        mTotal = total;
        notifyDataSetChanged();
    }

    public boolean isLoadAllData() {
        // For example, a total of 25 after pages of 20 and 5 gives true; a total of 0 is always
        // reached.
        return mItems.size() >= mTotal;
    }

    public void onDestroy() {
        mItems.clear();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public BirthdayWishesBlessLog getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view of another class is not reused; a fresh item is made instead.
        BirthdayWishesBlessListItem item = convertView instanceof BirthdayWishesBlessListItem
                ? (BirthdayWishesBlessListItem) convertView : new BirthdayWishesBlessListItem(mContext);
        // The last flag follows the items held now, so after a page is appended the old last row
        // loses it on its next redraw.
        item.setData(getItem(position), position == mItems.size() - 1);
        return item;
    }
}
