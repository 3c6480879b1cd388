package com.nd.sdp.android.ndpayment;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.android.ndpayment.entity.NonConsumeMerchant;
import com.nd.sdp.android.ndpayment.provider.PaymentChannelProvider;
import com.nd.sdp.android.ndpayment.provider.PaymentCoinExchangeProvider;
import com.nd.sdp.android.ndpayment.provider.PaymentCoinProvider;
import com.nd.sdp.android.ndpayment.provider.PaymentCoinUnitProvider;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IDataCenter;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The payment component: the channel, exchange, coin and currency providers; pays a consume order asked for by "payment_event_consume_pay_order"
 * (order_id, or pay_params holding it) and answers the asking component with
 * "payment_event_pay_result" {source_component_id, order_id, code, name, result}. Whether the
 * order is paid is the payment stand-in's answer (unpaid unless test code marked it paid).
 */
public class NdPaymentComponent extends ComponentBase {

    public static final String EVENT_CONSUME_PAY_ORDER = "payment_event_consume_pay_order";

    public NdPaymentComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onInit() {
        AppFactory.instance().registerEvent(getContext(), EVENT_CONSUME_PAY_ORDER, getId(), "consumePayOrder", false);
        IDataCenter dataCenter = AppFactory.instance().getDataCenter();
        dataCenter.addKvDataProvider(new PaymentChannelProvider(getContext()));
        dataCenter.addKvDataProvider(new PaymentCoinExchangeProvider(getContext()));
        dataCenter.addKvDataProvider(new PaymentCoinProvider(getContext()));
        dataCenter.addKvDataProvider(new PaymentCoinUnitProvider(getContext()));
    }

    public void consumePayOrder(Context context, MapScriptable param) {
        if (PaymentChannels.getChannel(param) != null || PaymentChannels.getDefaultChannel(param) != null) {
            new NonConsumeMerchant(param, context).pay();
            return;
        }
        String orderId = (String) param.get("order_id");
        if (TextUtils.isEmpty(orderId) && param.get("pay_params") != null) {
            try {
                orderId = new JSONObject((String) param.get("pay_params")).optString("order_id");
            } catch (JSONException e) {
                orderId = null;
            }
        }
        PayActionHelper.applyPayOrder(context, param, orderId);
    }
}
