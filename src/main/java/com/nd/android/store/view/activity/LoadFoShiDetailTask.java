/*
 * Background task that fetches the goods detail for the pay-success screen's goods id through the
 * goods service and returns the FoShiDetailInfo as the task result.
 */
package com.nd.android.store.view.activity;

import android.content.Context;

import com.nd.android.store.command.AsyncTaskBase;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.goods.FoShiDetailInfo;
import com.nd.sdp.imapp.fix.Hack;

class LoadFoShiDetailTask extends AsyncTaskBase {

    final FoShiOrderPaySuccessActivity activity;

    LoadFoShiDetailTask(FoShiOrderPaySuccessActivity activity, Context context){
        super(context);
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object doInBackground() throws Exception {
        return loadFoShiDetail();
    }

    public FoShiDetailInfo loadFoShiDetail() throws Exception {
        // The goods id is read from the activity when the task runs. Service exceptions are thrown
        // to the task runner rather than handled here.
        return ServiceFactory.INSTANCE.getGoodsService().getFoShiDetail(activity.mGoodId);
    }
}
