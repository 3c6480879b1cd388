/*
 * Listens for order list update events and either reloads the orders list or drops the order named
 * by the event. It ignores anything that is not an OrderListUpdateEvent, or arrives before the
 * adapter exists.
 */
package com.nd.android.store.view.fragment;

import com.nd.android.commons.bus.EventReceiver;
import com.nd.android.store.communication.eventBus.OrderListUpdateEvent;
import com.nd.sdp.imapp.fix.Hack;

class OrderListLoadMoreReceiver  implements EventReceiver<Object> {
    final FoShiOrdersFragment fragment;
    OrderListLoadMoreReceiver(FoShiOrdersFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onEvent(String eventName, Object data) {
        if (!(data instanceof OrderListUpdateEvent) || this.fragment.mAdapter == null) return;
        OrderListUpdateEvent event = (OrderListUpdateEvent) data;
        // Type 4 triggers a fresh reload through loadMoreData(true) and nothing else.
        if (event.getEventType() == 4) {
            this.fragment.loadMoreData(true);
            return;
        }

        // Type 6 is ignored; every other type removes the order by id and re-checks whether the
        // empty view should show.
        if (event.getEventType() != 6) {
            this.fragment.mAdapter.removeOrder(event.getOrderId());
            this.fragment.updateEmptyView();
        }
    }
}
