/*
 * A single click listener for both buttons of ClickItemActionDialog, which calls the RBAC-checked
 * use or send method by view id and ignores any other id.
 */
package com.nd.android.backpacksystem.widget;

import android.view.View;

import com.nd.android.backpacksystem.R;

class ClickItemListener implements View.OnClickListener {
    final ClickItemActionDialog dialog;

    ClickItemListener(ClickItemActionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnUseGift) {
            dialog.onUseGiftClick();
        } else if (id == R.id.btnSendGift) {
            dialog.onSendGiftClick();
        }
    }
}
