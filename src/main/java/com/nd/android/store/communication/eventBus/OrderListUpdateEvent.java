package com.nd.android.store.communication.eventBus;

/**
 * Posted under its simple class name when an order changes, for the order lists to follow.
 */
public class OrderListUpdateEvent {

    private final int mEventType;
    private final String mOrderId;
    private final Object mTag;

    public OrderListUpdateEvent(int eventType, String orderId, Object tag) {
        mEventType = eventType;
        mOrderId = orderId;
        mTag = tag;
    }

    public int getEventType() {
        return mEventType;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public Object getTag() {
        return mTag;
    }
}
