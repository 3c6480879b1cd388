/*
 * Applies a page of order summaries to OrdersFragment, with isLoadMore telling the fragment which
 * kind of load this was, then updates the end-of-data flag and stops the matching loading
 * indicator.
 */
package com.nd.android.store.view.fragment;

import android.app.Activity;

import com.nd.android.store.R;
import com.nd.android.store.command.AsyncCallback;
import com.nd.android.store.util.ToastUtil2;
import com.nd.android.storesdk.bean.order.OrderSummaryList;
import com.nd.sdp.imapp.fix.Hack;

class OrdersListCallback extends AsyncCallback<OrderSummaryList>{
    final OrdersFragment fragment;
    private final boolean isLoadMore;

    OrdersListCallback(OrdersFragment fragment, Activity activity, boolean isLoadMore) {
        super(activity);
        this.fragment = fragment;
        this.isLoadMore = isLoadMore;
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onSuccess(OrderSummaryList result) {
        // Results that arrive after the activity is gone or finishing are dropped, and
        // mbGettingMore is left untouched.
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        fragment.mbGettingMore = false;
        fragment.updateOrderList(result, isLoadMore, true);
        fragment.updateIsEnd(result);
        fragment.finishLoading(isLoadMore);
    }

    @Override
    public void onFail(Exception e) {
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        ToastUtil2.show(e, R.string.store_network_unavailable);
        // The flag is cleared on failure too, so the next last-item event in
        // OrdersLoadMoreListener can retry.
        fragment.mbGettingMore = false;
        fragment.finishLoading(isLoadMore);
    }
}
