/*
 * Click handler on the order detail screen that opens the privacy settings screen for the current
 * order. It passes the order's id and name and marks the request as coming from the detail screen.
 */
package com.nd.android.store.view.activity;

import android.content.Intent;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class OrderDetailPrivacyClickListener implements View.OnClickListener {
    final FoShiOrderDetailActivity activity;

    OrderDetailPrivacyClickListener(FoShiOrderDetailActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, FoShiOrderPrivacySettingActivity.class);
        intent.putExtra("ORDER_ID", activity.mOrderId);
        intent.putExtra("ORDER_NAME", activity.orderName);
        intent.putExtra("privacy_setting_request", "request_by_foshi_detail");
        // The screen is started for a result under request code 10. On a successful commit,
        // PrivacySettingCallback sets RESULT_OK, which comes back here under that code.
        activity.startActivityForResult(intent, 10);
    }
}
