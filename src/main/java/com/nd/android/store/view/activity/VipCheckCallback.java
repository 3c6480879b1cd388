/*
 * Handles the VIP check made before buying: after releasing the loading block, a VIP goes on to
 * buyLogic and anyone else sees the VIP-only dialog; on error it still goes on to buy, then shows
 * the error.
 */
package com.nd.android.store.view.activity;

import android.app.Activity;

import com.nd.android.pblsdk.bean.PBLUserInfo;
import com.nd.android.store.command.AsyncCallback;
import com.nd.android.store.util.ToastUtil2;

class VipCheckCallback extends AsyncCallback<PBLUserInfo> {
    final FoShiGoodsDetailActivity activity;

    VipCheckCallback(FoShiGoodsDetailActivity activity, Activity context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(PBLUserInfo result) {
        this.activity.unLockLoadDataByBlock();
        // Any non-zero value sets the flag, and zero leaves it as it was, so a flag that is
        // already true still lets the purchase continue.
        if (result.getVip() != 0) {
            this.activity.mIsVip = true;
        }
        if (!this.activity.mIsVip) {
            this.activity.showVipOnlyDialog();
        }
        else {
            this.activity.buyLogic();
        }
    }

    @Override
    public void onError(Exception e) {
        this.activity.unLockLoadDataByBlock();
        this.activity.buyLogic();
        ToastUtil2.show(e);
    }
}
