package com.nd.sdp.android.ndpayment;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.android.ndpayment.entity.PaymentFriendPay;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.json.JSONObject;

/**
 * The channel of a pay certificate and the start of a channel's payment. The outside channels
 * (Alipay, WeChat, PayPal) are billing: their answer is the payment stand-in's.
 */
public class PaymentChannels {

    private PaymentChannels() {
    }

    /** payment_channel of the certificate, else of its pay_params; null when neither names one. */
    public static String getChannel(MapScriptable payCert) {
        Object channel = payCert.get("payment_channel");
        if (channel != null && !TextUtils.isEmpty(channel.toString())) {
            return channel.toString();
        }
        JSONObject params = payParams(payCert);
        return params == null ? null : params.optString("payment_channel", null);
    }

    /** default_channel of the certificate or its pay_params. */
    public static String getDefaultChannel(MapScriptable payCert) {
        Object channel = payCert.get("default_channel");
        if (channel != null) {
            return channel.toString();
        }
        JSONObject params = payParams(payCert);
        return params == null ? null : params.optString("default_channel", null);
    }

    public static void startFriendPay(Context context, MapScriptable payCert) {
        new PaymentFriendPay(payCert, context).pay();
    }

    public static void startPaymentChannel(Context context, MapScriptable payCert) {
        PayActionHelper.applyPayOrder(context, payCert, (String) payCert.get("order_id"));
    }

    private static JSONObject payParams(MapScriptable payCert) {
        try {
            return new JSONObject((String) payCert.get("pay_params"));
        } catch (Exception e) {
            return null;
        }
    }
}
