/*
 * Bridges grid item picks in RewardDialog's adapter to the dialog. It marks the dialog as
 * selected, closes it and reports the chosen type code.
 */
package com.nd.android.playingreward.view.dialog;

import com.nd.android.playingreward.view.adapter.RewardTypeAdapter;
import com.nd.sdp.imapp.fix.Hack;

class ItemSelectHandler implements RewardTypeAdapter.OnItemSelectListener {
    final RewardDialog dialog;

    ItemSelectHandler(RewardDialog rewardDialog) {
        dialog = rewardDialog;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onItemSelected(RewardTypeAdapter.TypeItem value) {
        // Set before dismiss() so that DismissListener passes true to onDismissed.
        dialog.selected = true;
        dialog.dismiss();
        // A null item still closes the dialog with selected true, but onSelected is not called.
        if (value != null) {
            dialog.notifyListener(value.type);
        }
    }
}
