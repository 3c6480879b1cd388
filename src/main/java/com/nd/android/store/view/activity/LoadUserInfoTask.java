/*
 * Background task for the order confirm screen that asks the user service for the current user's
 * info for the user type "vip" and returns the PBLUserInfo as the task result.
 */
package com.nd.android.store.view.activity;

import android.content.Context;

import com.nd.android.pblsdk.PBLServiceFactory;
import com.nd.android.pblsdk.bean.PBLUserInfo;
import com.nd.android.store.command.AsyncTaskBase;
import com.nd.sdp.imapp.fix.Hack;

class LoadUserInfoTask extends AsyncTaskBase {
    final FoshiOrderConfirmActivity activity;

    LoadUserInfoTask(FoshiOrderConfirmActivity activity, Context context) {
        super(context);
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object doInBackground() throws Exception {
        return getUserInfo();
    }

    public PBLUserInfo getUserInfo() throws Exception {
        // The array has one element, so "vip" is the only user type requested.
        String[] userTypes = {"vip"};
        return PBLServiceFactory.INSTANCE.getPBLUserService().getPBLUserInfo(userTypes);
    }
}
