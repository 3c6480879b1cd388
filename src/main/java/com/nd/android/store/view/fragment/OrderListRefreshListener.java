/*
 * Pull-to-refresh handler for the orders list that marks the refresh as user-started and reloads
 * from the start.
 */
package com.nd.android.store.view.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

import com.nd.sdp.imapp.fix.Hack;

class OrderListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

	final FoShiOrdersFragment fragment;
    OrderListRefreshListener(FoShiOrdersFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onRefresh() {
        // Set before loading so the success callback knows to post the refresh event.
        fragment.isPullDownRefresh = true;
        this.fragment.loadMoreData(true);
        //拉去数据成功后发消息
    }
}
