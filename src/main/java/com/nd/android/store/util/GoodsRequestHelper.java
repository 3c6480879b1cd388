package com.nd.android.store.util;

import android.support.v4.app.FragmentActivity;

import com.nd.android.store.command.AsyncCallback;
import com.nd.android.store.command.AsyncTaskBase;

/**
 * Runs a goods list request for a screen that may already be gone.
 */
public final class GoodsRequestHelper {

    private GoodsRequestHelper() {
    }

    /** With checkActivity, nothing runs once the screen is gone or finishing. */
    public static <T> void requestGoodsList(FragmentActivity activity, AsyncTaskBase<T> task, AsyncCallback<T> callback,
            boolean checkActivity) {
        if (checkActivity && (activity == null || activity.isFinishing())) {
            return;
        }
        StoreUtils.executeWithCallback(activity, task, callback);
    }
}
