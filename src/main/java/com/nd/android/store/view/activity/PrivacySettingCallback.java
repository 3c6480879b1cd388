/*
 * Handles the result of committing order privacy settings. On success it broadcasts the order id,
 * question and answer on the event bus, returns RESULT_OK and closes the screen. On failure it
 * logs the error and shows its message as a toast.
 */
package com.nd.android.store.view.activity;

import android.app.Activity;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.store.command.AsyncCallback;
import com.nd.android.store.util.ToastUtil2;
import com.nd.android.storesdk.bean.order.FoShiOrderDetail;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import utils.LogUtils;

class PrivacySettingCallback extends AsyncCallback<FoShiOrderDetail> {
    final FoShiOrderPrivacySettingActivity activity;

    PrivacySettingCallback(FoShiOrderPrivacySettingActivity activity, Activity context) {
        super(context);
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onSuccess(FoShiOrderDetail result) {
        LogUtils.d(FoShiOrderPrivacySettingActivity.TAG, "提交隐私设置成功!");

        // The payload is one comma-joined string, re-read from the fields at callback time; for
        // example, order 42 with question "q" and answer "a" gives "42,q,a". A comma inside the
        // question or answer adds extra parts for a receiver that splits on commas.
        EventBus.postEvent("privacy_setting_success", String.valueOf(activity.mOrderID) +
                "," + activity.mPrivacyQuesEt.getText().toString() + "," + activity.mPrivacyAnswerEt.getText().toString());
        // setResult comes before finish, so a caller that started this screen for a result
        // receives RESULT_OK.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onError(Exception e) {
        Logger.e(FoShiOrderPrivacySettingActivity.class, e.getMessage());
        ToastUtil2.show(e.getMessage());
    }
}
