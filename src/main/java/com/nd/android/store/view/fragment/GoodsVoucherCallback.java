/*
 * Receives the voucher name for the goods detail screen, shows it in the fragment and passes it on
 * when a listener is attached; failures are only logged, with no toast.
 */
package com.nd.android.store.view.fragment;

import android.app.Activity;

import com.nd.android.store.command.AsyncCallback;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

class GoodsVoucherCallback extends AsyncCallback<String> {
    final GoodsCommonDetailFragment fragment;

    GoodsVoucherCallback(GoodsCommonDetailFragment fragment, Activity activity) {
        super(activity);
        this.fragment = fragment;
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onSuccess(String voucherName) {
        fragment.updateVoucher(voucherName);
        // The listener is optional, so when it is absent only the notification is skipped.
        if (fragment.mListener != null) {
            fragment.mListener.setVoucherName(voucherName);
        }
    }

    @Override
    public void onFail(Exception e) {
        Logger.e(GoodsCommonDetailFragment.class, e.getMessage());
    }
}
