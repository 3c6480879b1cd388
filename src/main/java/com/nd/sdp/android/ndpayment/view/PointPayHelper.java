package com.nd.sdp.android.ndpayment.view;

import android.content.Context;

import com.nd.sdp.android.ndpayment.PayActionHelper;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/** Pays an order with point coins (gold, guard coin); whether paid is the payment stand-in's answer. */
public class PointPayHelper {

    private final Context context;

    public PointPayHelper(Context context) {
        this.context = context;
    }

    public void startPointPay(MapScriptable<String, Object> param) {
        PayActionHelper.applyPayOrder(context, param, (String) param.get("order_id"));
    }
}
