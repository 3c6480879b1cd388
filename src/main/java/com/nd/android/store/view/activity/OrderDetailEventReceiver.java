package com.nd.android.store.view.activity;

import com.nd.android.commons.bus.EventReceiver;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * The payment component's answer for an order paid again from its detail page.
 */
class OrderDetailEventReceiver implements EventReceiver {

    final OrderDetailActivity activity;

    OrderDetailEventReceiver(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(String eventName, Object data) {
        if ("social_shop_eventbus_key_payresult".equals(eventName) && activity.mPayUtil != null) {
            activity.mPayUtil.handlePayResult((MapScriptable) data);
        }
    }
}
