/*
 * Starts an order load by marking the fragment as loading and posting an OrdersRetrieveCommand
 * with an OrdersRetrieveCallback through postCommand.
 */
package com.nd.android.store.view.fragment;

import com.nd.sdp.imapp.fix.Hack;

class OrdersLoadRunnable implements Runnable {
    final OrdersFragment fragment;

    OrdersLoadRunnable(OrdersFragment fragment) {
        this.fragment = fragment;
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        // Raised first, so OrdersLoadMoreListener ignores last-item events during this load.
        fragment.mbGettingMore = true;
        OrdersRetrieveCallback cb = new OrdersRetrieveCallback(this, fragment.getActivity());
        fragment.postCommand(new OrdersRetrieveCommand(this), cb, null, true);
    }
}
