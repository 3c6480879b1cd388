package com.nd.android.store.view.activity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.smartcan.commons.util.system.SysIntent;

/**
 * "Call" in the phone dialog of an order dials the seller.
 */
class PhoneDialogCallback extends MaterialDialog.ButtonCallback {

    final OrderDetailActivity activity;

    PhoneDialogCallback(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        SysIntent.dial(activity, activity.mContactInfo.getContactPhone());
    }
}
