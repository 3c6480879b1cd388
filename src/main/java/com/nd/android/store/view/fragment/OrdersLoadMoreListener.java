/*
 * Requests more orders when the last list item becomes visible, unless a load is already running;
 * once the end of data has been reported, it shows the finished footer instead.
 */
package com.nd.android.store.view.fragment;

import com.nd.sdp.imapp.fix.Hack;

import widgets.RecyclerView.RecyclerViewExt;

class OrdersLoadMoreListener implements RecyclerViewExt.OnLastItemVisibleListener {
    final OrdersFragment fragment;

    OrdersLoadMoreListener(OrdersFragment fragment) {
        this.fragment = fragment;
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onLastItemVisible() {
        if(!fragment.mbGettingMore) {
            if(fragment.mIsDataEnd) {
                fragment.mAdapter.setFinishFooterView();
                return;
            }
            fragment.loadMoreData(false);
        }
    }
}
