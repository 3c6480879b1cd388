/*
 * Background task that sends the privacy check screen's stored question and typed answer, for its
 * order id, to the privacy service for verification. It returns the order detail when the call
 * succeeds; any exception is thrown out to the task runner, and VerifyPrivacyCallback, posted with
 * it, shows the error toast.
 */
package com.nd.android.store.view.activity;

import android.content.Context;

import com.nd.android.store.command.AsyncTaskBase;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.order.FoShiOrderDetail;
import com.nd.android.storesdk.bean.order.OrderPrivacy;
import com.nd.sdp.imapp.fix.Hack;

class VerifyPrivacyTask extends AsyncTaskBase {
    final PrivacyCheckClickListener outer;

    VerifyPrivacyTask(PrivacyCheckClickListener outer, Context context) {
        super(context);
        this.outer = outer;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object doInBackground() throws Exception {
        return verifyPrivacy();
    }

    public FoShiOrderDetail verifyPrivacy() throws Exception {
        OrderPrivacy orderPrivacy = new OrderPrivacy();
        // Unlike the commit task, no title is set; only the question and the answer go to the
        // verify call.
        orderPrivacy.setSecretQues(outer.activity.mPrivacyQues);
        orderPrivacy.setQuesAnswer(outer.activity.mPrivacyAnswerEt.getText().toString());
        return ServiceFactory.INSTANCE.getOrderPrivacyService().verifyOrderPrivacy(orderPrivacy, outer.activity.mOrderId);
    }
}
