/*
 * Shows the end of a payment for one order. The start helpers pack the order id and a success flag
 * into the intent, and onCreate reads them back under the same keys. From these it picks the
 * result text and the listener for the order button. The button is only shown when an order id
 * came along.
 */
package com.nd.android.store.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.nd.android.store.R;

import java.util.ArrayList;

/**
 * The end of paying a shop order: paid, or not paid (the order then waits in "my orders" to be
 * paid later). Either way the order can be opened from here.
 */
public class PayResultActivity extends NewStoreBaseActivity {

    /**
     * Both keys are written by start and read in onCreate; they must stay the same on both sides.
     */
    private static final String EXTRA_ORDER_ID = "order_id";
    private static final String EXTRA_SUCCESS = "pay_success";

    String mOrderId;

    public static void startWhenSuc(Activity activity, String orderId, boolean hasRebate, ArrayList prices, int num,
            boolean isVip) {
        start(activity, orderId, true);
    }

    public static void startWhenSuc(Activity activity, String orderId, boolean hasRebate, ArrayList amounts) {
        start(activity, orderId, true);
    }

    /**
     * The unpaid case: the screen shows the unpaid text and the failure listener on the order
     * button.
     */
    public static void startWhenFail(Activity activity, String orderId) {
        start(activity, orderId, false);
    }

    /**
     * Always started from an activity, so no new-task flag is needed.
     */
    private static void start(Activity activity, String orderId, boolean success) {
        Intent intent = new Intent(activity, PayResultActivity.class);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        intent.putExtra(EXTRA_SUCCESS, success);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_activity_pay_result);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.store_pay_result);
        mOrderId = getIntent().getStringExtra(EXTRA_ORDER_ID);
        // A missing flag reads as false, so the screen then shows the unpaid text.
        boolean success = getIntent().getBooleanExtra(EXTRA_SUCCESS, false);
        ((TextView) findViewById(R.id.tv_pay_result)).setText(success ? R.string.store_pay_success : R.string.store_pay_unpaid);
        View orderButton = findViewById(R.id.btn_pay_result_order);
        // The listener differs by outcome: PayResultOrderButtonListener after success,
        // PayResultOrderClickListener otherwise.
        orderButton.setOnClickListener(success ? new PayResultOrderButtonListener(this) : new PayResultOrderClickListener(this));
        // With no order id there is nothing to open, so the button is removed from the layout
        // (GONE, not just invisible).
        orderButton.setVisibility(mOrderId == null ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }
}
