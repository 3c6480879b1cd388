/*
 * Passes payment result events to the orders fragment's pay helper, but only when this fragment's
 * type is the one the host activity reports as current.
 */
package com.nd.android.store.view.fragment;

import com.nd.android.commons.bus.EventReceiver;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

class OrderPayEventReceiver  implements EventReceiver {
    final FoShiOrdersFragment fragment;
    OrderPayEventReceiver(FoShiOrdersFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onEvent(String eventName, Object data) {
        // The event data is cast straight to MapScriptable.
        this.handlePayEvent(eventName, (MapScriptable) data);
    }

    public void handlePayEvent(String eventName, MapScriptable data) {
        // With several order fragments registered, this check lets only the visible one handle the
        // result.
        if (this.fragment.mType != this.fragment.mActivityCallBack.getCurrentFragmentType()) {
            return;
        }
        this.fragment.mPayUtil.handlePayResult(data);
    }
}
