/*
 * Handles the result of a confirm-receipt request on the order detail screen. On success it asks
 * the presenter to reload the order detail so the new state appears; on failure it shows a fixed
 * failure toast.
 */
package com.nd.android.store.view.activity;

import android.app.Activity;

import com.nd.android.store.R;
import com.nd.android.store.command.AsyncCallback;
import com.nd.android.store.util.ToastUtil2;
import com.nd.sdp.imapp.fix.Hack;

class ConfirmReceiveCallback extends AsyncCallback<String> {
    final FoShiOrderDetailActivity activity;

    ConfirmReceiveCallback(FoShiOrderDetailActivity activity, Activity context) {
        super(context);
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onSuccess(String result) {
        // The returned string is not used; the updated state comes from a fresh fetch of the
        // detail.
        activity.mFoShiOrderDetailPresenter.getOrderDetailInfo();
    }

    @Override
    public void onError(Exception e) {
        ToastUtil2.show(R.string.store_foshi_detail_order_confirm_failed);
    }
}
