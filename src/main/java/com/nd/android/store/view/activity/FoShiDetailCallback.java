/*
 * Receives the goods detail loaded by the pay-success screen's background task. It stores the
 * detail on the activity, renders it and reveals the share menu item; errors are shown as a toast.
 */
package com.nd.android.store.view.activity;

import android.app.Activity;

import com.nd.android.store.command.AsyncCallback;
import com.nd.android.store.util.ToastUtil2;
import com.nd.android.storesdk.bean.goods.FoShiDetailInfo;
import com.nd.sdp.imapp.fix.Hack;

class FoShiDetailCallback extends AsyncCallback<FoShiDetailInfo> {

    final FoShiOrderPaySuccessActivity activity;

    FoShiDetailCallback(FoShiOrderPaySuccessActivity activity, Activity context){
        super(context);
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onSuccess(FoShiDetailInfo result) {
        // The result is stored even when it is null, which clears any earlier value, but nothing
        // is displayed in that case.
        activity.mProductInfo = result;
        if(activity.mProductInfo != null){
            activity.displayFoShiDetailInfo();
            // The share item is null-checked because it may not be assigned yet; when it is null,
            // the item is left alone.
            if(activity.mShareMenuItem != null){
                activity.mShareMenuItem.setVisible(true);
            }
        }
    }

    @Override
    public void onError(Exception e) {
        ToastUtil2.show(e);
    }
}
