/*
 * Takes the user's VIP info on the goods detail screen, unlocks that screen's blocking load state,
 * stores mIsVip, and then either continues buying or shows the VIP-only dialog.
 */
package com.nd.android.store.view.activity;

import android.app.Activity;

import com.nd.android.pblsdk.bean.PBLUserInfo;
import com.nd.android.store.command.AsyncCallback;
import com.nd.android.store.util.ToastUtil2;

/**
 * A VIP (any level) buys the VIP-only goods; anyone else is told it is for VIPs only.
 */
class AddressInfoCallback extends AsyncCallback<PBLUserInfo> {

    final NewStoreGoodsDetailActivity activity;

    AddressInfoCallback(NewStoreGoodsDetailActivity activity, Activity context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(PBLUserInfo result) {
        activity.unLockLoadDataByBlock();
        // Any non-zero vip value counts as VIP, so level 3 passes and 0 does not. A null result
        // also means no VIP.
        activity.mIsVip = result != null && result.getVip() != 0;
        if (activity.mIsVip) {
            activity.buyLogic();
        } else {
            activity.showVipOnlyDialog();
        }
    }

    @Override
    public void onError(Exception e) {
        activity.unLockLoadDataByBlock();
        // The error path unlocks too, so a failed lookup does not leave the screen blocked.
        ToastUtil2.show(e);
    }
}
