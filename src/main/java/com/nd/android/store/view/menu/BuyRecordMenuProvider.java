/*
 * Supplies a tappable action view for a menu item that opens the order list, with a count badge.
 * The count can arrive before or after the view is built: setUnpaidCount stores it, and showCount
 * applies it once mBadgeView exists.
 */
package com.nd.android.store.view.menu;

import android.content.Context;
import android.support.v4.view.ActionProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nd.android.store.R;
import com.nd.android.store.view.activity.OrderListActivity;

/**
 * The "my orders" menu item of the shop: a tap opens the user's orders; a badge shows the
 * number of unpaid orders.
 */
public class BuyRecordMenuProvider extends ActionProvider {

    /**
     * Null until onCreateActionView runs, which showCount checks for.
     */
    private TextView mBadgeView;
    private int mUnpaidCount;

    public BuyRecordMenuProvider(Context context) {
        super(context);
    }

    @Override
    public View onCreateActionView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.store_menu_buy_record, null);
        mBadgeView = (TextView) view.findViewById(R.id.tv_unpaid_count);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderListActivity.start(getContext());
            }
        });
        // Applies any count that was set before the view existed.
        showCount();
        return view;
    }

    public void setUnpaidCount(int count) {
        mUnpaidCount = count;
        showCount();
    }

    private void showCount() {
        if (mBadgeView != null) {
            mBadgeView.setText(String.valueOf(mUnpaidCount));
            // Zero or a negative count hides the badge; a count of 3 shows "3".
            mBadgeView.setVisibility(mUnpaidCount > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
