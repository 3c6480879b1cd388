/*
 * Handles the answer-verification result for the privacy check screen. On success it opens the
 * order detail screen with the order id, the question and the typed answer, then closes the check
 * screen. On failure it shows a wrong-answer toast and logs the message.
 */
package com.nd.android.store.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.nd.android.store.R;
import com.nd.android.store.command.AsyncCallback;
import com.nd.android.store.util.ToastUtil2;
import com.nd.android.storesdk.bean.order.FoShiOrderDetail;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

class VerifyPrivacyCallback extends AsyncCallback<FoShiOrderDetail> {
    /**
     * The callback reaches the activity through the listener that posted the task, not through a
     * reference of its own.
     */
    final PrivacyCheckClickListener outer;

    VerifyPrivacyCallback(PrivacyCheckClickListener outer, Activity context) {
        super(context);
        this.outer = outer;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onSuccess(FoShiOrderDetail result) {
        Log.d(FoShiPrivacyCheckActivity.TAG, "订单隐私验证成功!");
        Intent intent = new Intent(outer.activity, FoShiOrderDetailActivity.class);
        intent.putExtra("ORDER_ID", outer.activity.mOrderId);
        intent.putExtra("privacy_ques", outer.activity.mPrivacyQues);
        // The answer is read from the field when the callback runs, so it is whatever the box
        // holds when the reply arrives.
        intent.putExtra("privacy_answer", outer.activity.mPrivacyAnswerEt.getText().toString());
        outer.activity.startActivity(intent);
        // Finishing after starting the detail screen removes the check screen from the back stack,
        // so pressing back from the detail screen does not return to it.
        outer.activity.finish();
    }

    @Override
    public void onError(Exception e) {
        ToastUtil2.show(R.string.store_foshi_answer_error);
        Logger.e(FoShiPrivacyCheckActivity.class, e.getMessage());
    }
}
