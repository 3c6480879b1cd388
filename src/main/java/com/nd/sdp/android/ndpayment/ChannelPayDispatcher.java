package com.nd.sdp.android.ndpayment;

import android.content.Context;

import com.nd.sdp.star.wallet.sdk.pay.PayOrderHandler;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * Pays by the remaining channels: e-money by the wallet (PayOrderHandler); the others are billing
 * outside the app, whose answer is the payment stand-in's.
 */
public class ChannelPayDispatcher {

    private ChannelPayDispatcher() {
    }

    public static void dispatch(Context context, String channel, MapScriptable payCert) {
        if ("CHANNEL_EMONEY".equals(channel)) {
            PayOrderHandler.create(context).startPay(payCert);
            return;
        }
        PayActionHelper.applyPayOrder(context, payCert, (String) payCert.get("order_id"));
    }
}
