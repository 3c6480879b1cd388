/*
 * Background task that fetches the comment list for the goods currently shown in
 * GoodsCommonDetailFragment from the interaction service; its List<StoreCommentExt> result is the
 * type GoodsCommentListCallback consumes.
 */
package com.nd.android.store.view.fragment;

import android.content.Context;

import com.nd.android.store.businiss.StoreServiceManager;
import com.nd.android.store.businiss.bean.StoreCommentExt;
import com.nd.android.store.command.AsyncTaskBase;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

class GoodsCommentListTask extends AsyncTaskBase {
    final GoodsCommonDetailFragment fragment;

    GoodsCommentListTask(GoodsCommonDetailFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object doInBackground() throws Exception {
        return loadComments();
    }

    /**
     * Reads mGoodsDetailInfo when the task runs, so it must be loaded before the task starts;
     * service exceptions are thrown out of doInBackground to the task base.
     */
    public List<StoreCommentExt> loadComments() throws Exception {
        return StoreServiceManager.INSTANCE.getInteractionService()
                .getAllCommentList(fragment.mGoodsDetailInfo.getId(), 0, 1);
    }
}
