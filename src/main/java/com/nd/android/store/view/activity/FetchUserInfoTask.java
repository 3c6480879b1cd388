/*
 * Background task for the goods detail screen that asks the user service for the current user's
 * info, requesting only the "vip" tag, and returns it as the task result.
 */
package com.nd.android.store.view.activity;

import android.content.Context;

import com.nd.android.pblsdk.PBLServiceFactory;
import com.nd.android.pblsdk.bean.PBLUserInfo;
import com.nd.android.store.command.AsyncTaskBase;

class FetchUserInfoTask extends AsyncTaskBase {
    final FoShiGoodsDetailActivity activity;

    FetchUserInfoTask(FoShiGoodsDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public Object doInBackground() throws Exception {
        return this.loadUserInfo();
    }

    public PBLUserInfo loadUserInfo() throws Exception {
        String[] tags = { "vip" };
        return PBLServiceFactory.INSTANCE.getPBLUserService().getPBLUserInfo(tags);
    }
}
