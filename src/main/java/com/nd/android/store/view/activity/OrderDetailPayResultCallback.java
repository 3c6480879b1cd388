/*
 * Turns the final pay outcomes into a toast and the pay result page. Success passes true, and
 * cancel and failure pass false. Waiting, processing and unknown do nothing and leave the detail
 * page as it is.
 */
package com.nd.android.store.view.activity;

import com.nd.android.store.R;
import com.nd.android.store.util.ToastUtil2;
import com.nd.android.store.util.pay.PayUtil;

/**
 * The pay result of an order paid again from its detail page leads to the pay result page.
 */
class OrderDetailPayResultCallback implements PayUtil.PayListener {

    final OrderDetailActivity activity;

    OrderDetailPayResultCallback(OrderDetailActivity activity) {
        this.activity = activity;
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
        activity.toPayResultActivity(false);
    }

    @Override
    public void onPayFailed(Exception e) {
        // The exception is not shown; the user sees only the generic failure text.
        ToastUtil2.show(R.string.store_pay_failed);
        activity.toPayResultActivity(false);
    }
}
