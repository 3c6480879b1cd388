/*
 * Routes a non-consumption payment by channel. Friend pay goes to PaymentChannels.startFriendPay.
 * Point-style channels (CHANNEL_POINT, CHANNEL_GOLD, CHANNEL_GUARDCOIN) first check server
 * support. Alipay, WeChat and PayPal-style channels go through
 * PaymentChannels.startPaymentChannel, and all other channels go through ChannelPayDispatcher.
 */
package com.nd.sdp.android.ndpayment.entity;

import android.content.Context;

import com.nd.sdp.android.ndpayment.ChannelPayDispatcher;
import com.nd.sdp.android.ndpayment.PaymentChannels;
import com.nd.sdp.android.ndpayment.PayActionHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.json.JSONObject;

public class NonConsumeMerchant extends BasePaymentMerchant {
	
	public NonConsumeMerchant(MapScriptable<String, Object> payCert, Context context) {
		super(payCert, context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Set by pay on each call and then passed to payCertFicate.
	 */
	private String channel;
    public final static String merchatId = "payCertificate";

    @Override
    public void pay() {
        // The certificate's own channel wins. The default is used only when that channel is null
        // or empty, and the default itself may still be null or empty.
        channel = PaymentChannels.getChannel(payCert);
        if(channel == null || "".equals(channel)){
            channel = PaymentChannels.getDefaultChannel(payCert);
        }
        if("CHANNEL_FRIEND_PAY".equals(channel)){
            PaymentChannels.startFriendPay(mContext, payCert);
        }else if(channel != null && ("CHANNEL_POINT".equals(channel) || "CHANNEL_GOLD".equals(channel) || "CHANNEL_GUARDCOIN".equals(channel))){
            getSupportPointChannel(payCert);
        }else{
        	payCertFicate(channel);
        }
    }

    /**
     * A null channel goes straight to applyPayOrder. Otherwise order_id is copied from pay_params
     * to the top level of payCert before any hand-off. CHANNEL_PAYPAL and CASH_GBP, CASH_THB,
     * CASH_TWD and CASH_USD are all sent as CHANNEL_PAYPAL, while the Alipay and WeChat variants
     * take payment_channel from pay_params. Errors such as bad pay_params JSON are printed, and
     * the payment stops.
     */
    private void payCertFicate(String channel) {
        try {
            if(channel!=null){
                JSONObject obj = new JSONObject((String)payCert.get("pay_params"));
                payCert.put("order_id", obj.opt("order_id"));
                if("CHANNEL_ALIPAY".equals(channel)||"CHANNEL_WECHAT".equals(channel) || "CHANNEL_WECHAT_WISE".equals(channel) || "CHANNEL_ALIPAY_WISE".equals(channel)){
                    payCert.put("payment_channel", obj.opt("payment_channel"));
                    PaymentChannels.startPaymentChannel(mContext, payCert);
                    return;
                }else if("CHANNEL_PAYPAL".equals(channel) || "CASH_GBP".equals(channel) || "CASH_THB".equals(channel) || "CASH_TWD".equals(channel) || "CASH_USD".equals(channel)){
                    payCert.put("payment_channel", "CHANNEL_PAYPAL");
                    PaymentChannels.startPaymentChannel(mContext, payCert);
                    return;
                }
                
                ChannelPayDispatcher.dispatch(mContext, channel, payCert);
            }else{
                PayActionHelper.applyPayOrder(mContext, payCert, getOrderId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
