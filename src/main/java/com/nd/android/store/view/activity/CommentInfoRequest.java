/*
 * Background task that sends the given list of query entries to the interaction service and
 * returns the list of commented-info entries the service returns.
 */
package com.nd.android.store.view.activity;

import android.content.Context;

import com.nd.android.cmtirt.bean.interaction.CmtIrtCommentedInfo;
import com.nd.android.store.businiss.StoreServiceManager;
import com.nd.android.store.command.AsyncTaskBase;

import java.util.List;

/**
 * Asks whether the user has commented on the order's goods.
 */
class CommentInfoRequest extends AsyncTaskBase<List<CmtIrtCommentedInfo>> {

    final OrderDetailActivity activity;
    /**
     * The caller builds this list; it is held unchanged until doInBackground sends it.
     */
    final List<CmtIrtCommentedInfo> objects;

    CommentInfoRequest(OrderDetailActivity activity, Context context, List<CmtIrtCommentedInfo> objects) {
        super(context);
        this.activity = activity;
        this.objects = objects;
    }

    @Override
    public Object doInBackground() throws Exception {
        return StoreServiceManager.INSTANCE.getInteractionService().getCommentedInfoList(objects);
    }
}
