/*
 * Backs a one-group expandable list whose heading shows the amount to pay and whose children are
 * tickable pay channels. Each channel is a String pair, key at index 0 and display name at index
 * 1. The set of ticked keys lives in the adapter, not in the row views, so recycled checkboxes are
 * re-ticked from it on every bind. Each user tick or untick updates that set and then calls the
 * listener with the channel's key and name. updateTotal redraws the heading with the new amount.
 */
package com.nd.android.store.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.nd.android.store.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Pay channels under one heading that shows the total to pay; each channel can be ticked.
 */
public class PaymentAdapter extends BaseExpandableListAdapter {

    /** Told when a channel (key, name) is ticked or unticked. */
    public interface OnPaymentSelectedListener {
        /**
         * selected is the new check state; key and value are index 0 and index 1 of the channel's
         * array.
         */
        void onPaymentSelected(boolean selected, String key, String value);
    }

    private final Context mContext;
    /**
     * Holds copies of the caller's list entries, so later changes to that list do not reach the
     * adapter.
     */
    private final List<String[]> mChannels = new ArrayList<>();
    private final OnPaymentSelectedListener mListener;
    /**
     * Keys ticked so far; it outlives row recycling and is the only record of what is checked.
     * Channels that share a key share one tick state.
     */
    private final Set<String> mCheckedKeys = new HashSet<>();
    /**
     * Starts empty, so the heading formats with an empty amount until updateTotal is called.
     */
    private String mTotal = "";

    public PaymentAdapter(Context context, List<String[]> channels, OnPaymentSelectedListener listener) {
        mContext = context;
        mChannels.addAll(channels);
        mListener = listener;
    }

    public void updateTotal(String total) {
        mTotal = total;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        // A single group is reported, so every child position indexes straight into mChannels
        // whatever groupPosition is.
        return 1;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mChannels.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mTotal;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mChannels.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // The cast holds because group views are only ever created here as plain TextViews.
        TextView view = convertView != null ? (TextView) convertView : new TextView(mContext);
        view.setText(mContext.getString(R.string.store_pay_total, mTotal));
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        CheckBox view = convertView != null ? (CheckBox) convertView : new CheckBox(mContext);
        final String[] channel = mChannels.get(childPosition);
        // The old listener is detached first; otherwise setChecked on a recycled box would fire it
        // and change the tick state of the channel it showed before.
        view.setOnCheckedChangeListener(null);
        view.setText(channel[1]);
        // Restores the tick from mCheckedKeys before the new listener is attached, so binding does
        // not call the listener.
        view.setChecked(mCheckedKeys.contains(channel[0]));
        view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mCheckedKeys.add(channel[0]);
                } else {
                    mCheckedKeys.remove(channel[0]);
                }
                mListener.onPaymentSelected(isChecked, channel[0], channel[1]);
            }
        });
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
