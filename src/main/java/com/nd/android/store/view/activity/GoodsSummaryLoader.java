/*
 * Background task that runs the goods search for one tag and returns the goods summary list. It
 * reads the filter, shop id, offset and ordering from the search result activity when it runs, not
 * when it is built.
 */
package com.nd.android.store.view.activity;

import android.content.Context;

import com.nd.android.store.command.AsyncTaskBase;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.goods.GoodsSummaryList;

class GoodsSummaryLoader extends AsyncTaskBase {
    final StoreSearchResultActivity activity;
    final long tagId;

    GoodsSummaryLoader(final StoreSearchResultActivity storeSearchResultActivity, Context context, long searchTagId) {
        super(context);
        activity = storeSearchResultActivity;
        tagId = searchTagId;
    }

    @Override
    public Object doInBackground() throws Exception {
        return fetchGoodsSummaryList();
    }

    /**
     * 搜索商品，同步接口
     */
    public GoodsSummaryList fetchGoodsSummaryList() throws Exception {
        // The activity's filter is narrowed to the current shop; for example, filter F with shop
        // id 1 becomes "F and shop_id eq 1".
        String filter = activity.mFilter + " and shop_id eq " + activity.shopId;
        // Fixed page size of 20 items per request.
        int limitCount = 20;
        return ServiceFactory.INSTANCE.getGoodsService().getGoodsSummaryListBySearch(tagId, activity.mOffset, limitCount, filter, activity.mOrderby);
    }
}
