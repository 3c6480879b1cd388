/*
 * Dismiss callback for RewardDialog. It forwards the dialog's selected flag to the dialog's
 * SelectListener, if one is set.
 */
package com.nd.android.playingreward.view.dialog;

import android.content.DialogInterface;

import com.nd.sdp.imapp.fix.Hack;

class DismissListener implements DialogInterface.OnDismissListener {
    final RewardDialog dialog;

    DismissListener(RewardDialog rewardDialog) {
        dialog = rewardDialog;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // selected is true only after ItemSelectHandler runs. Closing with the close button or an
        // outside touch reports false.
        if (this.dialog.selectListener != null) {
            this.dialog.selectListener.onDismissed(this.dialog.selected);
        }
    }
}
