/*
 * Background task that commits the privacy settings screen's input. It reads the title, secret
 * question and answer typed there, packs them into an OrderPrivacy and sends them for that
 * screen's order id. The updated order detail becomes the task result for whatever callback the
 * task is posted with.
 */
package com.nd.android.store.view.activity;

import android.content.Context;

import com.nd.android.store.command.AsyncTaskBase;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.order.FoShiOrderDetail;
import com.nd.android.storesdk.bean.order.OrderPrivacy;
import com.nd.sdp.imapp.fix.Hack;

class CommitPrivacyTask extends AsyncTaskBase {
    final FoShiOrderPrivacySettingActivity activity;

    CommitPrivacyTask(FoShiOrderPrivacySettingActivity activity, Context context) {
        super(context);
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object doInBackground() throws Exception {
        return commitPrivacy();
    }

    /**
     * The three text fields are read when the task runs, not when it is posted, so the text
     * present at run time is what gets sent. Any exception from the service call is thrown out to
     * the task runner.
     */
    public FoShiOrderDetail commitPrivacy() throws Exception {
        OrderPrivacy orderPrivacy = new OrderPrivacy();
        orderPrivacy.setTitle(activity.mOrderTitleEt.getText().toString());
        orderPrivacy.setSecretQues(activity.mPrivacyQuesEt.getText().toString());
        orderPrivacy.setQuesAnswer(activity.mPrivacyAnswerEt.getText().toString());
        return ServiceFactory.INSTANCE.getOrderPrivacyService().commitOrderPrivacy(orderPrivacy, activity.mOrderID);
    }
}
