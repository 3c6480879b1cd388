/*
 * Background task that loads the goods detail for the screen's mProductId. The id is read when the
 * task runs, so it must be set before the task is posted.
 */
package com.nd.android.store.view.activity;

import android.content.Context;

import com.nd.android.store.command.AsyncTaskBase;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.goods.GoodsDetailInfo;

/**
 * Fetches the goods item of the detail page.
 */
class CommodityInfoRequest extends AsyncTaskBase<GoodsDetailInfo> {

    final NewStoreGoodsDetailActivity activity;

    CommodityInfoRequest(NewStoreGoodsDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public Object doInBackground() throws Exception {
        return ServiceFactory.INSTANCE.getGoodsService().getGoodsDetail(activity.mProductId);
    }
}
