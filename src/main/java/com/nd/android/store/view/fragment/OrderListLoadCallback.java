/*
 * Applies one order page response to the orders fragment, for either a refresh or a next-page
 * load. The refresh flag is fixed at construction and decides how the list is updated and which
 * loading state ends.
 */
package com.nd.android.store.view.fragment;

import android.app.Activity;

import com.nd.android.store.R;
import com.nd.android.store.command.AsyncCallback;
import com.nd.android.store.util.ToastUtil2;
import com.nd.android.storesdk.bean.order.FoShiOrderSummaryList;
import com.nd.sdp.imapp.fix.Hack;

class OrderListLoadCallback  extends AsyncCallback<FoShiOrderSummaryList>{
    final FoShiOrdersFragment fragment;
    final boolean refresh;

    OrderListLoadCallback(FoShiOrdersFragment fragment, Activity activity, boolean refresh) {
        super(activity);
        this.fragment = fragment;
        this.refresh = refresh;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onSuccess(FoShiOrderSummaryList foShiOrderSummaryList) {
        // Skips all UI work once the host activity is gone or finishing, leaving mbGettingMore as
        // it was.
        if (this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing()) {
            this.fragment.mbGettingMore = false;
            // The list is updated before the end flag and before loading ends, so the footer state
            // reflects the new data.
            this.fragment.updateOrderList(foShiOrderSummaryList, this.refresh, true);
            this.fragment.updateIsEnd(foShiOrderSummaryList);
            this.fragment.finishLoading(this.refresh);
            // isPullDownRefresh is set by the pull-to-refresh listener and is not cleared here, so
            // every later success also posts the refresh event while it stays true.
            if (this.fragment.isPullDownRefresh) {
                //发送重新拉取数据的消息
                fragment.postRefreshEvent();
            }
        }
    }

    @Override
    public void onError(Exception e) {
        // On failure, a toast is shown and the loading state ends, but only while the activity is
        // still alive.
        if (this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing()) {
            ToastUtil2.show(e, Integer.valueOf(R.string.store_network_unavailable));
            this.fragment.mbGettingMore = false;
            this.fragment.finishLoading(this.refresh);
        }
    }

}
