/*
 * Runs three background requests on the attached view's activity. Unread statuses drive the tab
 * red dots and the empty screen, and unread feedback counts drive the per-order red dots. Marking
 * an order read chains into reloading those counts. Errors are only logged, leaving the dots as
 * they were, and onViewAttach must come first.
 */
package com.nd.android.store.view.activity.presenter;

import android.app.Activity;

import com.nd.android.store.command.AsyncCallback;
import com.nd.android.store.command.AsyncTaskBase;
import com.nd.android.store.util.StoreUtils;
import com.nd.android.store.view.activity.view.FoShiOrderListView;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads which order tabs and which orders have unread progress notes, and marks an order's notes
 * read.
 */
public class FoShiOrderListPresenter {

    private FoShiOrderListView mView;

    public void onViewAttach(FoShiOrderListView view) {
        mView = view;
    }

    /** The statuses of orders with unread notes; no orders at all shows the empty screen. */
    public void getFoShiUnreadStatus() {
        final Activity activity = mView.getActivity();
        StoreUtils.executeWithCallback(activity, new AsyncTaskBase<Map<String, Object>>(activity) {
            @Override
            public Object doInBackground() throws Exception {
                return ServiceFactory.INSTANCE.getOrdersService().getFoShiUnreadStatus();
            }
        }, new AsyncCallback<Map<String, Object>>(activity) {
            @Override
            public void onSuccess(Map<String, Object> result) {
                // A null result changes nothing on screen, not even the tab dots.
                if (result == null) {
                    return;
                }
                // Only an order_count equal to an Integer 0 shows the empty screen. A missing key,
                // or a zero stored as another number type such as Long 0, does not. The tab dots
                // are still updated after the empty screen is shown.
                if (Integer.valueOf(0).equals(result.get("order_count"))) {
                    mView.hasNoApplyFoShi();
                }
                // statuses is read as a comma-separated string, so "1,3" becomes {"1", "3"}. A
                // missing or empty value passes null to the view.
                Object statuses = result.get("statuses");
                mView.updateTabRedDot(statuses == null || statuses.toString().isEmpty() ? null
                        : statuses.toString().split(","));
            }

            @Override
            public void onError(Exception e) {
                Logger.e(FoShiOrderListPresenter.class, e.getMessage());
            }
        });
    }

    /** Unread note counts by order id. */
    public void getFoShiUnReadFeedbacks() {
        final Activity activity = mView.getActivity();
        StoreUtils.executeWithCallback(activity, new AsyncTaskBase<Map<String, Object>>(activity) {
            @Override
            public Object doInBackground() throws Exception {
                return ServiceFactory.INSTANCE.getOrdersService().getFoShiUnreadFeedbacks();
            }
        }, new AsyncCallback<Map<String, Object>>(activity) {
            @Override
            public void onSuccess(Map<String, Object> result) {
                // Each value is turned into a string with String.valueOf, so a count of 2 becomes
                // "2" and a null value becomes "null". A null result gives an empty map, which is
                // still passed to the view.
                HashMap<String, String> map = new HashMap<>();
                if (result != null) {
                    for (Map.Entry<String, Object> entry : result.entrySet()) {
                        map.put(entry.getKey(), String.valueOf(entry.getValue()));
                    }
                }
                mView.updateRedDot(map);
            }

            @Override
            public void onError(Exception e) {
                Logger.e(FoShiOrderListPresenter.class, e.getMessage());
            }
        });
    }

    /** Marks the notes of an order read, then reloads the unread counts. */
    public void updateUnreadFeedback(final String orderId) {
        final Activity activity = mView.getActivity();
        StoreUtils.executeWithCallback(activity, new AsyncTaskBase<Map<String, Object>>(activity) {
            @Override
            public Object doInBackground() throws Exception {
                return ServiceFactory.INSTANCE.getOrdersService().readFoShiFeedbacks(orderId);
            }
        }, new AsyncCallback<Map<String, Object>>(activity) {
            @Override
            public void onSuccess(Map<String, Object> result) {
                // The mark-read result is ignored. All unread counts are reloaded from the server
                // rather than the map being edited locally.
                getFoShiUnReadFeedbacks();
            }

            @Override
            public void onError(Exception e) {
                Logger.e(FoShiOrderListPresenter.class, e.getMessage());
            }
        });
    }
}
