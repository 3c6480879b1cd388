/*
 * Starts the order detail screen for the paid order's id, then finishes the pay result screen so
 * that back does not return to it.
 */
package com.nd.android.store.view.activity;

import android.view.View;

class PayResultOrderButtonListener implements View.OnClickListener {
    final PayResultActivity activity;
    PayResultOrderButtonListener(final PayResultActivity payResultActivity){
        activity=payResultActivity;
    }
    @Override
    public void onClick(View v)
    {
        OrderDetailActivity.start(activity, activity.mOrderId);
        activity.finish();
    }
}
