/*
 * Click handler that closes the privacy settings screen without committing, so this path sets no
 * result and posts no event.
 */
package com.nd.android.store.view.activity;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class PrivacySettingCloseListener implements View.OnClickListener {
    final FoShiOrderPrivacySettingActivity activity;

    PrivacySettingCloseListener(FoShiOrderPrivacySettingActivity activity) {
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
