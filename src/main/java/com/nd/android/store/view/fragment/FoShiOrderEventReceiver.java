/*
 * Listens on the event bus for order list updates, removes the named order from the
 * FoShiOrdersFragment adapter, then refreshes the empty view so an emptied list shows its
 * placeholder.
 */
package com.nd.android.store.view.fragment;

import com.nd.android.commons.bus.EventReceiver;
import com.nd.android.store.communication.eventBus.OrderListUpdateEvent;
import com.nd.sdp.imapp.fix.Hack;

class FoShiOrderEventReceiver implements EventReceiver<Object> {
    final FoShiOrdersFragment fragment;

    FoShiOrderEventReceiver(FoShiOrdersFragment fragment) {
        this.fragment = fragment;
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onEvent(String eventName, Object data) {
        // Other payload types are ignored, and so are events that arrive before the adapter
        // exists.
        if (data instanceof OrderListUpdateEvent && null != fragment.mAdapter) {
            OrderListUpdateEvent event = (OrderListUpdateEvent) data;
            // Events of type 6 keep the order in the list.
            if (event.getEventType() == 6) {
                return;
            }
            fragment.mAdapter.removeOrder(event.getOrderId());
            fragment.updateEmptyView();
        }
    }
}
