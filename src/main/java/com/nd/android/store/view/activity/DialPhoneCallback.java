/*
 * Positive-button dialog callback that opens the system dialer with the phone number fixed when
 * the callback was built; the other buttons do nothing.
 */
package com.nd.android.store.view.activity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.smartcan.commons.util.system.SysIntent;

class DialPhoneCallback extends MaterialDialog.ButtonCallback {
    final FoShiGoodsDetailActivity activity;
    final String phone;

    DialPhoneCallback(FoShiGoodsDetailActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        SysIntent.dial(this.activity, this.phone);
    }
}
