package com.nd.android.store.view.activity;

import com.nd.android.commons.bus.EventReceiver;
import com.nd.android.store.communication.eventBus.OrderListUpdateEvent;

/**
 * Once the order is commented on (event type 6), the detail page asks again whether it was.
 */
class OrderDetailUpdateReceiver implements EventReceiver<Object> {

    final OrderDetailActivity activity;

    OrderDetailUpdateReceiver(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(String name, Object event) {
        if (event instanceof OrderListUpdateEvent && ((OrderListUpdateEvent) event).getEventType() == 6
                && activity.mOrderDetail != null && activity.mOrderDetail.getGoodsList() != null
                && !activity.mOrderDetail.getGoodsList().isEmpty()) {
            activity.getCommentInfo();
        }
    }
}
