/*
 * Click handler that closes the privacy check screen without verifying the answer.
 */
package com.nd.android.store.view.activity;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class PrivacyCheckCloseListener implements View.OnClickListener {
    final FoShiPrivacyCheckActivity activity;

    PrivacyCheckCloseListener(FoShiPrivacyCheckActivity activity) {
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
