/*
 * Single-choice list adapter over pay channel items read from JSON. The selected index lives in
 * the adapter, and each row is a RadioButton checked when its index matches; a tap moves the
 * selection and redraws. Callers read the selection back as a channel string or as online versus
 * balance, and can mark the e-money row as short of funds.
 */
package com.nd.android.store.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.store.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The pay channels the payment component supports for an order, one to choose. E-money and gold
 * are paid from the user's balance; the others are paid online.
 */
public class PayChannelAdapter extends BaseAdapter {

    /** A pay channel as the payment component lists it. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class PayTypeItem {
        /**
         * Only payment_channel and name are mapped; ignoreUnknown makes the parser skip any other
         * fields.
         */
        @JsonProperty("payment_channel")
        public String paymentChannel;
        @JsonProperty("name")
        public String name;

        /**
         * Exactly CHANNEL_EMONEY and CHANNEL_GOLD count as virtual; a null or any other channel
         * counts as online.
         */
        boolean isVirtual() {
            return "CHANNEL_EMONEY".equals(paymentChannel) || "CHANNEL_GOLD".equals(paymentChannel);
        }
    }

    private final Context mContext;
    /**
     * The caller's items are copied into this list, so later changes to the caller's list do not
     * reach the adapter.
     */
    private final List<PayTypeItem> mItems = new ArrayList<>();
    /**
     * An index into mItems. It can point past the end, for example after clear, so the getters
     * check the bound.
     */
    private int mSelectedPosition;
    private boolean mBalanceInsufficient;

    public PayChannelAdapter(Context context, List<PayTypeItem> items) {
        mContext = context;
        if (items != null) {
            mItems.addAll(items);
        }
    }

    public void clear() {
        mItems.clear();
        // The selection returns to the first row, so a newly added list starts with its first
        // channel chosen.
        mSelectedPosition = 0;
        notifyDataSetChanged();
    }

    public void addAll(List<PayTypeItem> items) {
        // The selection index is kept, so it now points at the same position in the longer list.
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    public void setSelectedPosition(int position) {
        mSelectedPosition = position;
        notifyDataSetChanged();
    }

    public String getSelectedChannel() {
        // Returns null when the selection is out of range, for example index 0 of an empty list.
        return mSelectedPosition < mItems.size() ? mItems.get(mSelectedPosition).paymentChannel : null;
    }

    public String getSelectedPayChannel() {
        return getSelectedChannel();
    }

    public boolean isOnlinePayChannel() {
        // Returns false both for a virtual channel and when there is no item at the selection.
        return mSelectedPosition < mItems.size() && !mItems.get(mSelectedPosition).isVirtual();
    }

    public boolean hasOnlyVirtualChannel() {
        // An empty list has no online channel, so it returns true.
        for (PayTypeItem item : mItems) {
            if (!item.isVirtual()) {
                return false;
            }
        }
        return true;
    }

    /** The e-money balance does not cover the price: the e-money channel shows it. */
    public void markBalanceInsufficient() {
        mBalanceInsufficient = true;
        notifyDataSetChanged();
    }

    public void markBalanceSufficient() {
        mBalanceInsufficient = false;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public PayTypeItem getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        RadioButton view = (RadioButton) (convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.store_item_pay_channel, parent, false));
        PayTypeItem item = mItems.get(position);
        // The display name falls back to the raw channel code when name is missing.
        String text = item.name != null ? item.name : item.paymentChannel;
        // Only the e-money row is relabelled, with its name formatted into
        // store_balance_insufficient.
        if (mBalanceInsufficient && "CHANNEL_EMONEY".equals(item.paymentChannel)) {
            text = mContext.getString(R.string.store_balance_insufficient, text);
        }
        view.setText(text);
        // The checked state is set on every bind, so a recycled button never keeps an old check.
        view.setChecked(position == mSelectedPosition);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selecting through setSelectedPosition redraws all rows, which unchecks the
                // previous one.
                setSelectedPosition(position);
            }
        });
        return view;
    }
}
