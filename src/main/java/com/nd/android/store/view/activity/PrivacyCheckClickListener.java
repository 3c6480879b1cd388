/*
 * Click handler on the privacy check screen that posts an answer-verification task together with
 * its callback. Both receive this listener and reach the activity through its field.
 */
package com.nd.android.store.view.activity;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class PrivacyCheckClickListener implements View.OnClickListener {
    final FoShiPrivacyCheckActivity activity;

    PrivacyCheckClickListener(FoShiPrivacyCheckActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        activity.postCommand(new VerifyPrivacyTask(this, activity),
                new VerifyPrivacyCallback(this, activity));
    }
}
