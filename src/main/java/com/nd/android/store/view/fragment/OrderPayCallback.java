/*
 * Turns pay outcomes into screen actions for a FoShiOrdersFragment. Success and failure both open
 * the result page, flagged true or false. A cancel shows a toast, and the waiting, processing and
 * unknown states do nothing.
 */
package com.nd.android.store.view.fragment;

import com.nd.android.store.R;
import com.nd.android.store.util.ToastUtil2;
import com.nd.android.store.util.pay.PayUtil;

/**
 * The pay result of a temple-service order paid from the list leads to its result page.
 */
class OrderPayCallback implements PayUtil.PayListener {

    final FoShiOrdersFragment fragment;

    OrderPayCallback(FoShiOrdersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPayWaiting() {
    }

    @Override
    public void onPayProcessing() {
    }

    @Override
    public void onPaySuccess() {
        fragment.toPayResultActivity(true);
    }

    @Override
    public void onPayUnknown() {
    }

    @Override
    public void onPayCancel() {
        ToastUtil2.show(R.string.store_pay_cancel);
    }

    @Override
    public void onPayFailed(Exception e) {
        // A failure goes to the same result page as a success, flagged false, rather than to a
        // toast.
        fragment.toPayResultActivity(false);
    }
}
