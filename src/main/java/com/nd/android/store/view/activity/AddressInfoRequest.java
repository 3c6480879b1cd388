/*
 * Background task that asks the user service for the current user's info, requesting only the vip
 * field. The result goes to whatever callback the task is posted with.
 */
package com.nd.android.store.view.activity;

import android.content.Context;

import com.nd.android.pblsdk.PBLServiceFactory;
import com.nd.android.pblsdk.bean.PBLUserInfo;
import com.nd.android.store.command.AsyncTaskBase;

/**
 * Fetches the buyer's VIP level for a VIP-only goods item.
 */
class AddressInfoRequest extends AsyncTaskBase<PBLUserInfo> {

    final NewStoreGoodsDetailActivity activity;

    AddressInfoRequest(NewStoreGoodsDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public Object doInBackground() throws Exception {
        return PBLServiceFactory.INSTANCE.getPBLUserService().getPBLUserInfo(new String[]{"vip"});
    }
}
