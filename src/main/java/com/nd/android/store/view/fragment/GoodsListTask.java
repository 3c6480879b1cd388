/*
 * Background task that fetches one page of 20 goods summaries for the fragment's tag, starting at
 * the offset fixed at construction; its GoodsSummaryList result is the type GoodsListCallback
 * consumes.
 */
package com.nd.android.store.view.fragment;

import android.content.Context;

import com.nd.android.backpacksystem.sdk.helper.BackpackServiceHelper;
import com.nd.android.store.command.AsyncTaskBase;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.goods.GoodsSummaryList;
import com.nd.sdp.imapp.fix.Hack;

class GoodsListTask extends AsyncTaskBase {
    @Override
    public Object doInBackground() throws Exception {
        return loadGoods();
    }

    public GoodsSummaryList loadGoods() throws Exception {
        // Backpack item type data is prepared first, in the same background run, before the goods
        // request.
        BackpackServiceHelper.prepareItemTypeData(fragment.getActivity(), null);
        return ServiceFactory.INSTANCE.getGoodsService().getGoodsSummaryListByTag(fragment.mTagId, offset
                , 20);
    }

    final GoodsListFragment fragment;
    /**
     * Captured when the task is built, so later offset changes in the fragment do not affect this
     * request.
     */
    private final int offset;

    GoodsListTask(GoodsListFragment fragment, Context context, int offset) {
        super(context);
        this.fragment = fragment;
        this.offset = offset;
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
