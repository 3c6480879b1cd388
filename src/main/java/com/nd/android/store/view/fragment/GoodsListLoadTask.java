/*
 * Background task that fetches one page of up to 20 goods summaries for the list fragment's
 * current tag, starting at the offset given when the task was built.
 */
package com.nd.android.store.view.fragment;

import android.content.Context;

import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.goods.GoodsSummaryList;
import com.nd.android.store.command.AsyncTaskBase;
import com.nd.sdp.imapp.fix.Hack;

class GoodsListLoadTask extends AsyncTaskBase{
    final FoShiGoodsListFragment fragment;
    final int offset;

    GoodsListLoadTask(FoShiGoodsListFragment fragment, Context context, int offset) {
        super(context);
        this.fragment = fragment;
        this.offset = offset;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object doInBackground() throws Exception {
        return this.fetchGoodsSummary();
    }

    public GoodsSummaryList fetchGoodsSummary() throws Exception {
        // mTagId is read when the task runs, while the offset is fixed at construction; the page
        // size 20 matches the step the load callback applies to the offsets.
        return ServiceFactory.INSTANCE.getGoodsService().getFoShiGoodsSummaryListByTag(this.fragment.mTagId, this.offset, 20);
    }
}
