/*
 * Click handler that opens the progress screen for the order shown on the detail screen, passing
 * the whole order detail object as an extra.
 */
package com.nd.android.store.view.activity;

import android.content.Intent;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class OrderDetailProgressClickListener implements View.OnClickListener {
    final FoShiOrderDetailActivity activity;

    OrderDetailProgressClickListener(FoShiOrderDetailActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, FoShiProgressActivity.class);
        // If mOrderDetail has not been set by click time, the extra carries null.
        intent.putExtra("order_detail", activity.mOrderDetail);
        activity.startActivity(intent);
    }
}
