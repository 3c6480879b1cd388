/*
 * Payment listener for the order confirm screen. Success shows a success toast and opens the
 * result screen with true. Cancel and failure each show their own toast and open it with false.
 * The waiting, processing and unknown states do nothing.
 */
package com.nd.android.store.view.activity;

import com.nd.android.store.R;
import com.nd.android.store.util.ToastUtil2;
import com.nd.android.store.util.pay.PayUtil;
import com.nd.sdp.imapp.fix.Hack;

class PayResultCallback implements PayUtil.PayListener {

    final FoshiOrderConfirmActivity activity;

    PayResultCallback(FoshiOrderConfirmActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onPayWaiting() {

    }

    @Override
    public void onPayProcessing() {

    }

    @Override
    public void onPaySuccess() {
        ToastUtil2.show(R.string.store_pay_success);
        activity.toPayResultActivity(true);
    }

    @Override
    public void onPayUnknown() {

    }

    @Override
    public void onPayCancel() {
        ToastUtil2.show(R.string.store_pay_cancel);
        // Cancel and failure both pass false, so the result screen cannot tell them apart from
        // this flag alone.
        activity.toPayResultActivity(false);
    }

    @Override
    public void onPayFailed(Exception exp) {
        ToastUtil2.show(R.string.store_pay_failed);
        activity.toPayResultActivity(false);
    }
}
