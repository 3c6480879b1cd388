/*
 * Sets the order confirm activity's VIP flag from the fetched user info. Errors are only logged,
 * and the flag keeps its previous value.
 */
package com.nd.android.store.view.activity;

import android.app.Activity;

import com.nd.android.pblsdk.bean.PBLUserInfo;
import com.nd.android.store.command.AsyncCallback;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * Any VIP level gives the buyer the VIP price.
 */
class UserInfoResultCallback extends AsyncCallback<PBLUserInfo> {

    final FoshiOrderConfirmActivity activity;

    UserInfoResultCallback(FoshiOrderConfirmActivity activity, Activity context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(PBLUserInfo result) {
        // A null result and a VIP level of 0 both mean not VIP; any non-zero level, such as 3,
        // means VIP.
        activity.mIsVip = result != null && result.getVip() != 0;
    }

    @Override
    public void onError(Exception e) {
        Logger.e(FoshiOrderConfirmActivity.class, e.getMessage());
    }
}
