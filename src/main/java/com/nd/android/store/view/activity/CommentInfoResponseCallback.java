/*
 * Indexes the commented-info list into the order detail screen's mCommentMap by each entry's
 * object reference id, then shows the order status and ends loading. An error skips the map but
 * still shows the status, so a failed lookup does not leave the screen locked.
 */
package com.nd.android.store.view.activity;

import android.app.Activity;

import com.nd.android.cmtirt.bean.interaction.CmtIrtCommentedInfo;
import com.nd.android.store.command.AsyncCallback;
import com.nd.android.storesdk.ServiceConstants;

import java.util.HashMap;
import java.util.List;

/**
 * Keeps the commented state by order id, then shows the order's status and actions.
 */
class CommentInfoResponseCallback extends AsyncCallback<List<CmtIrtCommentedInfo>> {

    final OrderDetailActivity activity;

    CommentInfoResponseCallback(OrderDetailActivity activity, Activity context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<CmtIrtCommentedInfo> result) {
        // The status needs mOrderDetail, so a missing detail or a finishing screen stops here.
        if (activity.isFinishing() || activity.mOrderDetail == null) {
            return;
        }
        // A fresh map replaces any earlier one; when two entries share a reference id, the later
        // one wins.
        activity.mCommentMap = new HashMap<>();
        if (result != null) {
            for (CmtIrtCommentedInfo info : result) {
                activity.mCommentMap.put(info.getObjRefId(), info);
            }
        }
        show();
    }

    @Override
    public void onError(Exception e) {
        if (!activity.isFinishing() && activity.mOrderDetail != null) {
            show();
        }
    }

    /**
     * The status is drawn from mOrderDetail's status before loading is unlocked.
     */
    private void show() {
        activity.updateStatus(ServiceConstants.getOrderStatus(activity.mOrderDetail.getStatus()));
        activity.unLockLoadData();
    }
}
