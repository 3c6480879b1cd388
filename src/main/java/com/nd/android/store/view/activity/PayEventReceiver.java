/*
 * Event bus receiver for the order confirm screen that handles two payment events. A pay result is
 * handed to the activity's pay helper. A go-to-pay request stores the chosen channel adapter and
 * its position on the activity, then fetches payment info.
 */
package com.nd.android.store.view.activity;

import com.nd.android.commons.bus.EventReceiver;
import com.nd.android.store.util.pay.PayUtil;
import com.nd.android.store.view.adapter.PayChannelAdapter;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

class PayEventReceiver implements EventReceiver {
    final FoshiOrderConfirmActivity activity;

    PayEventReceiver(FoshiOrderConfirmActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onEvent(String eventName, Object data) {
        // The payload is cast to MapScriptable for every event, so a non-null payload of another
        // type throws ClassCastException here.
        onPayEvent(eventName, (MapScriptable) data);
    }

    public void onPayEvent(String eventName, MapScriptable data) {
        // The event name must be non-null, because equals is called on it.
        if (eventName.equals("social_shop_eventbus_key_payresult")) {
            Logger.i(PayUtil.TAG, "订单确认页面收到事件");
            activity.mPayUtil.handlePayResult(data);
        } else if (eventName.equals("social_shop_eventbus_key_gotopay")) {
            // Returns early when the payload or its position entry is missing, leaving the
            // previous adapter and selection unchanged.
            if (data == null || data.get("selected_payChannel_position") == null) {
                return;
            }
            activity.mPayChannelListAdapter = (PayChannelAdapter) data.get("selected_payChannel");
            //记录选中的支付渠道，在获取支付信息需要使用
            activity.mPayChannelListAdapter.setSelectedPosition(((Integer) data.get("selected_payChannel_position")).intValue());
            // getPayInfo is called last so that it sees the adapter and position that were just
            // stored.
            activity.getPayInfo();
        }
    }
}
