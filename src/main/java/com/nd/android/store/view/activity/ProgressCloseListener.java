/*
 * Click handler that closes the order progress screen.
 */
package com.nd.android.store.view.activity;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class ProgressCloseListener implements View.OnClickListener {

    final FoShiProgressActivity activity;

    ProgressCloseListener(FoShiProgressActivity activity) {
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
