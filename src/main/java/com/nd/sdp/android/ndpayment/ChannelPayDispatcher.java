package com.nd.sdp.android.ndpayment;

import android.content.Context;

import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/** Pays by the remaining channels; whether paid is the payment stand-in's answer. */
public class ChannelPayDispatcher {

    private ChannelPayDispatcher() {
    }

    public static void dispatch(Context context, String channel, MapScriptable payCert) {
        PayActionHelper.applyPayOrder(context, payCert, (String) payCert.get("order_id"));
    }
}
