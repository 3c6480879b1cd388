/*
 * Receives FoShi order summaries for FoShiOrdersFragment from the data retrieval framework, both
 * from cache and from the server, and writes them into the fragment's list together with the
 * end-of-data flag. The fragment's handler is supplied as the callback handler, and every result
 * path first checks that the hosting activity is still alive. done() clears the loading flag that
 * FoShiOrdersLoadRunnable raised and stops the loading indicator.
 */
package com.nd.android.store.view.fragment;

import android.content.Context;
import android.os.Handler;

import com.nd.android.store.R;
import com.nd.android.store.communication.callback.DataRetrieveCallback;
import com.nd.android.store.util.ToastUtil2;
import com.nd.android.storesdk.bean.order.FoShiOrderSummaryList;
import com.nd.sdp.imapp.fix.Hack;

class FoShiOrdersCallback extends DataRetrieveCallback {
    final FoShiOrdersLoadRunnable loadRunnable;

    FoShiOrdersCallback(FoShiOrdersLoadRunnable loadRunnable, Context context) {
        super(context);
        this.loadRunnable = loadRunnable;
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCacheDataRetrieve(Object result, boolean byPaged) {
        handleCacheResult((FoShiOrderSummaryList) result, byPaged);
    }

    /**
     * Cached results pass false as the last updateOrderList argument, while server results pass
     * true; the end flag is updated from whichever list arrived.
     */
    public void handleCacheResult(FoShiOrderSummaryList result, boolean byPaged) {
        if (loadRunnable.fragment.getActivity() == null || loadRunnable.fragment.getActivity().isFinishing()) {
            return;
        }

        loadRunnable.fragment.updateOrderList(result, true, false);
        loadRunnable.fragment.updateIsEnd(result);

    }

    @Override
    public void onServerDataRetrieve(Object result) {
        handleServerResult((FoShiOrderSummaryList) result);
    }

    public void handleServerResult(FoShiOrderSummaryList result) {
        if (loadRunnable.fragment.getActivity() == null || loadRunnable.fragment.getActivity().isFinishing()) {
            return;
        }
        loadRunnable.fragment.updateOrderList(result, true, true);
        loadRunnable.fragment.updateIsEnd(result);
    }

    @Override
    public void done() {
        loadRunnable.fragment.mbGettingMore = false;
        loadRunnable.fragment.finishLoading(false);
    }

    /**
     * Supplies the fragment's handler for the framework to deliver these callbacks through.
     */
    @Override
    public Handler getCallBackLooperHandler() {
        return loadRunnable.fragment.mHandler;
    }

    /**
     * Skipped entirely once the activity is gone or finishing, so no toast appears over a closed
     * screen.
     */
    @Override
    public void onFail(Exception e) {
        if (loadRunnable.fragment.getActivity() == null || loadRunnable.fragment.getActivity().isFinishing()) {
            return;
        }
        ToastUtil2.show(e, R.string.store_network_unavailable);
        loadRunnable.fragment.finishLoading(false);
    }
}
