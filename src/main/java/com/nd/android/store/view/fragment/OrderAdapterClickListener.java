/*
 * Handles the order list adapter's cancel and pay actions for a FoShiOrdersFragment. A cancel
 * posts an OrderListUpdateEvent on the event bus, with the event class's simple name as the key. A
 * pay records the order on the fragment, then passes its id and a channel to the fragment's pay
 * helper.
 */
package com.nd.android.store.view.fragment;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.store.communication.eventBus.OrderListUpdateEvent;
import com.nd.android.store.view.adapter.FoShiOrderAdapter;
import com.nd.android.storesdk.bean.order.FoShiOrderSummary;

/**
 * A cancelled order leaves every tab's list; paying an order asks the payment component.
 */
class OrderAdapterClickListener implements FoShiOrderAdapter.OrderActionListener {

    final FoShiOrdersFragment fragment;

    OrderAdapterClickListener(FoShiOrdersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOrderCancelled(FoShiOrderSummary orderSummary, int pos) {
        // The action code 2, the order id and the summary go out together.
        EventBus.postEvent(OrderListUpdateEvent.class.getSimpleName(),
                new OrderListUpdateEvent(2, orderSummary.getOrderId(), orderSummary));
    }

    @Override
    public void onOrderPay(FoShiOrderSummary orderSummary, int pos) {
        // Stored before paying, so the fragment holds the order while payment runs.
        fragment.mSelectedOrderSummary = orderSummary;
        // The currency of the first total entry picks the channel; a null or empty total list
        // falls back to "CHANNEL_CASH".
        String channel = orderSummary.getTotal() == null || orderSummary.getTotal().isEmpty() ? "CHANNEL_CASH"
                : orderSummary.getTotal().get(0).getCurrency();
        fragment.mPayUtil.onPayChannelSelected(orderSummary.getOrderId(), channel);
    }
}
