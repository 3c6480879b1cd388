/*
 * Passes payment results from the event bus to the OrdersFragment pay helper, but only when the
 * activity callback says results should be handled and its current fragment type matches this
 * fragment's type.
 */
package com.nd.android.store.view.fragment;

import com.nd.android.commons.bus.EventReceiver;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

class OrdersPayResultReceiver implements EventReceiver{
    final OrdersFragment fragment;

    OrdersPayResultReceiver(OrdersFragment fragment) {
        this.fragment = fragment;
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onEvent(String eventName, Object data) {
        // The event payload must be a MapScriptable or null; any other type makes the cast throw.
        handlePayResult(eventName, (MapScriptable) data);
    }

    public void handlePayResult(String result, MapScriptable payInfo) {
        if (OrdersFragment.mActivityCallBack.shouldHandlePayResult() &&
                fragment.mType == OrdersFragment.mActivityCallBack.getCurrentFragmentType()) {
            fragment.mPayUtil.onPayResult(payInfo);
        }
    }
}
