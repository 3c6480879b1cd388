/*
 * Fetches an order's progress notes in a background task and passes them to the attached view as a
 * list. onViewAttach must run first, since the method reads mView.
 */
package com.nd.android.store.view.activity.presenter;

import android.app.Activity;

import com.nd.android.store.command.AsyncCallback;
import com.nd.android.store.command.AsyncTaskBase;
import com.nd.android.store.util.StoreUtils;
import com.nd.android.store.view.activity.view.FoShiProgressView;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.order.OrderFeedback;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Arrays;

/**
 * Loads the progress notes of a temple-service order.
 */
public class FoShiProgressPresenter {

    private FoShiProgressView mView;

    public void onViewAttach(FoShiProgressView view) {
        mView = view;
    }

    public void getFoShiOrderProgressInfo(final String orderId) {
        final Activity activity = mView.getActivity();
        StoreUtils.executeWithCallback(activity, new AsyncTaskBase<OrderFeedback[]>(activity) {
            @Override
            public Object doInBackground() throws Exception {
                return ServiceFactory.INSTANCE.getOrdersService().getFoShiFeedbacks(orderId);
            }
        }, new AsyncCallback<OrderFeedback[]>(activity) {
            @Override
            public void onSuccess(OrderFeedback[] result) {
                // A null array leaves the shown notes untouched. An empty array still calls
                // refreshProgress, with an empty list.
                if (result != null) {
                    // Arrays.asList wraps the array in a fixed-size list, so the view cannot add
                    // notes to it or remove them.
                    mView.refreshProgress(Arrays.asList(result));
                }
            }

            @Override
            public void onError(Exception e) {
                // Errors are only logged; the view is not told.
                Logger.e(FoShiProgressPresenter.class, e.getMessage());
            }
        });
    }
}
