package com.nd.module_redenvelope.sdk.payment;

import android.content.Context;

import com.nd.module_redenvelope.sdk.bean.RedEnvelope;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.Map;

/**
 * Pays for a red envelope through the payment component: the envelope's pay parameters go out as
 * "payment_event_consume_pay_order" with this component as the source, and the outcome comes back
 * as "payment_event_pay_result" (handed here by the component). Only PAYMENT/PAY_SUCCESS counts
 * as paid.
 */
public final class EmoneyPaymentManager {

    public static final String EVENT_CONSUME_PAY_ORDER = "payment_event_consume_pay_order";
    public static final String CODE_PAY_SUCCESS = "PAYMENT/PAY_SUCCESS";

    /** The wallet's name of its money, shown as the unit of amounts; set from the wallet config on login. */
    public static String walletEmoneyName = "";

    private static final EmoneyPaymentManager INSTANCE = new EmoneyPaymentManager();

    private String mComponentId;
    private OnPayResultListener mListener;

    public interface OnPayResultListener {
        void onPayResult(boolean paid);
    }

    private EmoneyPaymentManager() {
    }

    public static EmoneyPaymentManager getInstance() {
        return INSTANCE;
    }

    public void init(String componentId) {
        mComponentId = componentId;
    }

    /** Asks the payment component to pay for the envelope; the listener hears the outcome once. */
    public synchronized void pay(Context context, RedEnvelope redEnvelope, OnPayResultListener listener) {
        mListener = listener;
        MapScriptable<String, Object> data = new MapScriptable<>();
        Map<String, Object> payParams = redEnvelope.getPay_params();
        if (payParams != null) {
            data.putAll(payParams);
        }
        data.put("source_component_id", mComponentId);
        AppFactory.instance().triggerEvent(context, EVENT_CONSUME_PAY_ORDER, data);
    }

    public synchronized void cancel(OnPayResultListener listener) {
        if (mListener == listener) {
            mListener = null;
        }
    }

    public void handlePayResult(MapScriptable param) {
        final OnPayResultListener listener;
        synchronized (this) {
            listener = mListener;
            mListener = null;
        }
        if (listener == null) {
            return;
        }
        final boolean paid = CODE_PAY_SUCCESS.equals(param.get("code"));
        AppFactory.instance().getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                listener.onPayResult(paid);
            }
        });
    }
}
