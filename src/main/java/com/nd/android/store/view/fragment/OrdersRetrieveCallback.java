/*
 * Receives the first page of orders for the fragment held by an OrdersLoadRunnable. Cached data
 * and server data both replace the list, and only the server result updates the end flag. Once the
 * activity is gone or finishing, every step except clearing the busy flag is skipped. Results are
 * delivered on the fragment's handler.
 */
package com.nd.android.store.view.fragment;

import android.content.Context;
import android.os.Handler;

import com.nd.android.store.R;
import com.nd.android.store.communication.callback.DataRetrieveCallback;
import com.nd.android.store.util.ToastUtil2;
import com.nd.android.storesdk.bean.order.OrderSummaryList;

/**
 * Shows the first page of orders: the cached one, then the server's.
 */
class OrdersRetrieveCallback extends DataRetrieveCallback {

    final OrdersLoadRunnable loadRunnable;

    OrdersRetrieveCallback(OrdersLoadRunnable loadRunnable, Context context) {
        super(context);
        this.loadRunnable = loadRunnable;
    }

    /**
     * True when the fragment has no activity or the activity is finishing.
     */
    private boolean gone() {
        return loadRunnable.fragment.getActivity() == null || loadRunnable.fragment.getActivity().isFinishing();
    }

    @Override
    public void onCacheDataRetrieve(Object result, boolean byPaged) {
        if (!gone()) {
            loadRunnable.fragment.updateOrderList((OrderSummaryList) result, true, false);
        }
    }

    @Override
    public void onServerDataRetrieve(Object result) {
        if (!gone()) {
            loadRunnable.fragment.updateOrderList((OrderSummaryList) result, true, true);
            // Only the server answer sets the end flag; cached results leave it alone.
            loadRunnable.fragment.updateIsEnd((OrderSummaryList) result);
        }
    }

    @Override
    public void done() {
        // Cleared before the gone check, so the busy flag is reset even after the screen has left.
        loadRunnable.fragment.mbGettingMore = false;
        if (!gone()) {
            loadRunnable.fragment.finishLoading(true);
        }
    }

    @Override
    public Handler getCallBackLooperHandler() {
        return loadRunnable.fragment.mHandler;
    }

    @Override
    public void onFail(Exception e) {
        if (!gone()) {
            // Shows the exception's message, with the network-unavailable text as the fallback.
            ToastUtil2.show(e, R.string.store_network_unavailable);
        }
    }
}
