/*
 * Click handler that closes the pay-success screen without setting any result.
 */
package com.nd.android.store.view.activity;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class PaySuccessCloseListener implements View.OnClickListener {

    final FoShiOrderPaySuccessActivity activity;

    PaySuccessCloseListener(FoShiOrderPaySuccessActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
