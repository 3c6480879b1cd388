/*
 * Base for payment flows driven by a pay certificate map whose "pay_params" entry is a JSON string
 * holding the order id. Subclasses implement pay. The helpers parse that JSON on each call, query
 * order status or supported channels from PaymentServer behind a loading dialog, write server
 * status back into pay_params, and hand off to PayActionHelper or PointPayHelper. HTTP failures go
 * to ErrorHandler, and no callback runs.
 */
package com.nd.sdp.android.ndpayment.entity;

import android.content.Context;

import com.nd.sdp.android.ndpayment.PaymentChannels;
import com.nd.sdp.android.ndpayment.PayActionHelper;
import com.nd.sdp.android.ndpayment.server.PaymentServer;
import com.nd.sdp.android.ndpayment.server.WalletHttpCallback2;
import com.nd.sdp.android.ndpayment.util.ErrorHandler;
import com.nd.sdp.android.ndpayment.view.PointPayHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BasePaymentMerchant {
    /**
     * Shared and mutable: replacePayCert rewrites its pay_params, so later getOrderId calls see
     * the server's values.
     */
    protected MapScriptable<String, Object> payCert;
    protected Context mContext;

    public BasePaymentMerchant(MapScriptable<String, Object> payCert, Context context) {
        this.payCert = payCert;
        this.mContext = context;
        // Overwrites the static PayActionHelper.srcCmpId on each construction, so the latest
        // merchant's id wins. The fields are assigned first because getSrcCmpId reads payCert.
        PayActionHelper.srcCmpId = this.getSrcCmpId();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public abstract void pay();

    /**
     * On success the status is merged into payCert before the callback runs, so the callback can
     * read the updated pay_params. On failure only the error handler runs.
     */
    protected void queryOrderStatus(final QueryOrderStatusCallback callback) {
        PaymentServer payServer = new PaymentServer(mContext);
        payServer.queryOrderStatus(this.getOrderId(), new WalletHttpCallback2<QueryOrderStatusResultInfo>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onHttpSuccess(QueryOrderStatusResultInfo result) {
                replacePayCert(result);
                callback.onExecute(result);
            }

            @Override
            public void onHttpFail(Exception e) {
                ErrorHandler.handleError(mContext.getApplicationContext(), e);
            }

        }.initDialog(payServer.getLoadingDialog()));
    }

    /**
     * Returns null when payCert is null or pay_params cannot be parsed, because the exception is
     * caught. It returns an empty string when the JSON has no order_id, since optString defaults
     * to empty.
     */
    protected String getOrderId() {
        String orderId = null;
        if (payCert != null) {
            try {
                orderId = new JSONObject((String) payCert.get("pay_params")).optString("order_id");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return orderId;
    }

    /**
     * Returns "" when payCert is null or lacks source_component_id; a key that is present but
     * mapped to null yields null.
     */
    protected String getSrcCmpId() {
        String strRet = "";
        if (payCert != null && payCert.containsKey("source_component_id")) {
            strRet = (String) payCert.get("source_component_id");
        }
        return strRet;
    }

    /**
     * Copies nine status fields into the pay_params JSON and stores it back as a string; to_open
     * and extra_info are not copied. org.json's put removes a key when given null, so a null
     * order_id in the result drops order_id, and getOrderId then returns "". Any exception leaves
     * payCert unchanged, because the write-back is the last step.
     */
    protected void replacePayCert(QueryOrderStatusResultInfo result) {
        if (result != null) {
            try {
                JSONObject payParamObj = new JSONObject((String) payCert.get("pay_params"));
                payParamObj.put("status_code", result.getStatus_code());
                payParamObj.put("msg", result.getMsg());
                payParamObj.put("success", result.isSuccess());
                payParamObj.put("order_id", result.getOrder_id());
                payParamObj.put("order_no", result.getOrder_no());
                payParamObj.put("payment_channel", result.getPayment_channel());
                payParamObj.put("exempt", result.isExempt());
                payParamObj.put("public_key", result.getPublic_key());
                payParamObj.put("wallet_sign", result.getWallet_sign());
                payCert.put("pay_params", payParamObj.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Asks the server which channels the order supports. It pays with the chosen channel unless
     * that channel is CHANNEL_GOLD or CHANNEL_GUARDCOIN and the server's list for it is null or
     * empty; in that case it falls back to applyPayOrderNotSupport. For example, CHANNEL_POINT
     * always reaches payPointCoin, but CHANNEL_GOLD with an empty CHANNEL_GOLD list does not.
     */
    protected void getSupportPointChannel(final MapScriptable<String, Object> payCert) {
        if(payCert != null){
            try {
                final String sourceComId = (String) payCert.get("source_component_id");
                final String paymentChannel = PaymentChannels.getChannel(payCert);
                String payParams = (String) payCert.get("pay_params");
                final String order_id = new JSONObject(payParams).optString("order_id");
                PaymentServer paymentServer = new PaymentServer(mContext);
                paymentServer.queryPayChannel(sourceComId, order_id, "", new WalletHttpCallback2<HashMap>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onHttpSuccess(HashMap res) {
                        if(res != null){
                            HashMap channelMap = (HashMap) res.get("payment_channel");
                            List<MapScriptable<String, String>> goldPayList = (List<MapScriptable<String, String>>) channelMap.get("CHANNEL_GOLD");
                            List<MapScriptable<String, String>> guardPayList = (List<MapScriptable<String, String>>) channelMap.get("CHANNEL_GUARDCOIN");
                            if((goldPayList != null && goldPayList.size() >= 1) || !"CHANNEL_GOLD".equals(paymentChannel)){
                                if((guardPayList != null && guardPayList.size() >= 1) || !"CHANNEL_GUARDCOIN".equals(paymentChannel)){
                                    payPointCoin(paymentChannel, payCert);
                                }else{
                                    applyPayOrderNotSupport(mContext, sourceComId, order_id);
                                }
                            }else{
                                applyPayOrderNotSupport(mContext, sourceComId, order_id);
                            }
                        }
                    }

                    @Override
                    public void onHttpFail(Exception e) {
                        ErrorHandler.handleError(mContext.getApplicationContext(), e);
                    }
                }.initDialog(paymentServer.getLoadingDialog()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Passes PayActionHelper.applyPayOrder a fresh map holding only source_component_id, not the
     * full certificate.
     */
    protected void applyPayOrderNotSupport(Context context, String source_com_id, String strOrderId){
        MapScriptable<String, String> param = new MapScriptable<String, String>();
        param.put("source_component_id", source_com_id);
        PayActionHelper.applyPayOrder(context, param, strOrderId);
    }

    /**
     * Builds the point-pay request from the current account id as a decimal string, the source
     * component id, the order id from pay_params and the channel name, then starts PointPayHelper.
     * An exception, such as unparsable pay_params, is printed and aborts the payment.
     */
    protected void payPointCoin(String pointName, final MapScriptable<String, Object> param) {
        if(param != null) {
            try{
                long uid = UCManager.getInstance().getCurrentUserId();
                String sourceComid = (String) param.get("source_component_id");
                String payParams = (String) param.get("pay_params");
                String order_id = new JSONObject(payParams).optString("order_id");
                MapScriptable<String, Object> goldMap = new MapScriptable<>();
                goldMap.put("source_component_id", sourceComid);
                goldMap.put("uid", uid + "");
                goldMap.put("order_id", order_id);
                goldMap.put("point_name", pointName);

                PointPayHelper helper = new PointPayHelper(mContext);
                helper.startPointPay(goldMap);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Receives the status after replacePayCert has merged it into payCert.
     */
    public interface QueryOrderStatusCallback {
        void onExecute(QueryOrderStatusResultInfo result);
    }
}
