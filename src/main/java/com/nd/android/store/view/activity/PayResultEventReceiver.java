/*
 * Event-bus receiver for the order confirmation screen that forwards payment results to the
 * activity's pay utility. Only the pay-result event name is logged and passed on; other event
 * names are dropped.
 */
package com.nd.android.store.view.activity;

import com.nd.android.commons.bus.EventReceiver;
import com.nd.android.store.util.pay.PayChannelCallback;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

class PayResultEventReceiver implements EventReceiver {

	final NewStoreOrderConfirmActivity activity;
	
	PayResultEventReceiver(NewStoreOrderConfirmActivity activity) {
		this.activity = activity;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
    public void onEvent(String eventName, Object content) {
        // The payload is cast before the name is checked, so content that is not a MapScriptable
        // throws ClassCastException even for events that would be ignored.
        handlePayResult(eventName, (MapScriptable) content);
    }
    
    /**
     * 处理支付结果
     */
    public void handlePayResult(String eventName, MapScriptable scriptable) {
        if (eventName.equals("social_shop_eventbus_key_payresult")) {
            Logger.i(PayChannelCallback.TAG, "订单确认页面收到事件");
            activity.mPayUtil.onPayResult(scriptable);
        }
    }
    
}
