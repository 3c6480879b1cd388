/*
 * Forwards order list update events from the event bus to the FoShiOrdersFragment adapter, which
 * applies the change to the order instead of removing it.
 */
package com.nd.android.store.view.fragment;

import com.nd.android.commons.bus.EventReceiver;
import com.nd.android.store.communication.eventBus.OrderListUpdateEvent;
import com.nd.sdp.imapp.fix.Hack;

class FoShiOrderUpdateReceiver implements EventReceiver<Object> {
    final FoShiOrdersFragment fragment;

    FoShiOrderUpdateReceiver(FoShiOrdersFragment fragment) {
        this.fragment = fragment;
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onEvent(String eventName, Object data) {
        // Skips payloads that are not OrderListUpdateEvent, as well as events that arrive before
        // the adapter is created.
        if (data instanceof OrderListUpdateEvent  && null != fragment.mAdapter)
        {
            OrderListUpdateEvent event = (OrderListUpdateEvent)data;
            fragment.mAdapter.onOrderUpdated(event);
        }
    }
}
