/*
 * Listens for order list update events and either inserts a new order at the head of the list or
 * drops the order the event names.
 */
package com.nd.android.store.view.fragment;

import com.nd.android.commons.bus.EventReceiver;
import com.nd.android.store.communication.eventBus.OrderListUpdateEvent;
import com.nd.android.storesdk.bean.order.FoShiOrderSummary;
import com.nd.sdp.imapp.fix.Hack;

class OrderListUpdateReceiver  implements EventReceiver<Object> {
    final FoShiOrdersFragment fragment;
    OrderListUpdateReceiver(FoShiOrdersFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onEvent(String eventName, Object data) {
        if (!(data instanceof OrderListUpdateEvent) || this.fragment.mAdapter == null) return;
        OrderListUpdateEvent event = (OrderListUpdateEvent) data;
        // Type 3 carries an order summary in its tag, which is cast and added to the head of the
        // list.
        if (event.getEventType() == 3) {
            this.fragment.mAdapter.addOrderToHead((FoShiOrderSummary) event.getTag());
            return;
        }

        // Type 6 is ignored; other types remove the order by id and then update the empty view.
        if (event.getEventType() != 6) {
            this.fragment.mAdapter.removeOrder(event.getOrderId());
            this.fragment.updateEmptyView();
        }
    }
}
