/*
 * Drives a wallet payment for one order: startPay parses pay_params, asks the server for the
 * order's status, merges the reply into payParams, then branches on status_code. Depending on the
 * status, it opens the channel-selection, registration, set-password or consume page. For exempt
 * orders it instead fetches a dynamic key, signs the order and pays directly. Results go out as
 * payment_event_pay_result, through PayAckManager when the order uses acks, followed by an event
 * closing the order page. Handler fields are set by handleOrderStatus and read by every later
 * step, so those steps must run after it.
 */
package com.nd.sdp.star.wallet.sdk.pay;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.sdp.android.pay.ack.PayAckManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.wallet.R;
import com.nd.sdp.star.wallet.base.BaseActivity;
import com.nd.sdp.star.wallet.base.UserAccount;
import com.nd.sdp.star.wallet.module.activity.WalletPayChannelSelectActivity;
import com.nd.sdp.star.wallet.module.activity.WalletPaySuccessPage;
import com.nd.sdp.star.wallet.module.activity.WalletRegisterActivity;
import com.nd.sdp.star.wallet.module.activity.WalletSetPasswordConfirmActivity;
import com.nd.sdp.star.wallet.module.api.impl.WalletServerImpl;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletGetDynamicKeyResultInfo;
import com.nd.sdp.star.wallet.module.entity.QueryOrderStatusResultInfo;
import com.nd.sdp.star.wallet.sdk.entity.PayOrderParam;
import com.nd.sdp.star.wallet.sdk.entity.PayOrderResultInfo;
import com.nd.sdp.star.wallet.utils.WalletHttpCallback;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.stub.Payments;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayOrderHandler {

    /**
     * Shared by all handlers and set only in create, so create must run before startPay.
     */
    private static WalletServerImpl server = null;
    private static PayOrderHandler instance = null;
    private Context context = null;
    /**
     * Component named as the target of result events; replaced by notify_component_id when one is
     * given and the order is not sent to channel selection.
     */
    private String sourceComponetId = "";
    /**
     * Taken from the status reply; when true, payment goes straight through payWithDynamicKey
     * without the consume page.
     */
    private boolean exempt = false;
    private String statusCode = null;
    /**
     * Starts as the caller's pay_params, then gains the server's status fields; later steps read
     * order_id, status_code, exempt and to_open from here.
     */
    private JSONObject payParams = null;
    /**
     * Caller's original map, kept for payment_amount and payment_from_orderpage, which later steps
     * read.
     */
    private Map<String, Object> params = null;

    private PayOrderHandler(Context context){
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Each call replaces the static server and instance, so handlers made earlier also switch to
     * the new server.
     */
    public static PayOrderHandler create(Context context) {
        server = new WalletServerImpl(context, false);
        instance = new PayOrderHandler(context);
        return instance;
    }

    public void startPay(final Map<String, Object> param) {
        String strOrderId;
        // Without pay_params, or with an empty order_id, startPay returns silently and sends no
        // event.
        if(param != null && param.containsKey("pay_params"))
        {
            try{
                // Assumes pay_params is a String; malformed JSON is reported and ends the payment.
                payParams = new JSONObject((String)param.get("pay_params"));
                strOrderId = payParams.optString("order_id");
            } catch (JSONException e) {
                e.printStackTrace();
                BaseActivity.handleException(context.getApplicationContext(),e);
                return;
            }

            if(!TextUtils.isEmpty(strOrderId)) {
                server.queryOrderStatus(strOrderId, new WalletHttpCallback() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onHttpSuccess(Object t) {
                        QueryOrderStatusResultInfo result = (QueryOrderStatusResultInfo) t;
                        onStatusResult(result);
                    }

                    public void onStatusResult(QueryOrderStatusResultInfo result) {
                        // Order matters: the reply is merged into payParams first because
                        // handleOrderStatus reads status_code and exempt from there.
                        saveOrderStatus(result);
                        handleOrderStatus(param);
                    }

                    @Override
                    public void onHttpFail(Exception e) {
                        // A failed status query is only reported; no pay-result event is sent.
                        BaseActivity.handleException(context.getApplicationContext(), e);
                    }
                }.initDialog(server.getDialog()));
            }
        }
    }

    private void saveOrderStatus(QueryOrderStatusResultInfo result) {
        // A null result leaves payParams as the caller sent it, so status_code is whatever
        // pay_params carried, or "" if absent, which later routes to the exempt or consume path.
        if(result != null)
        {
        	try {
	            // If a put throws, the keys written before it stay in payParams, leaving it partly
	            // updated.
	            payParams.put("status_code", result.getStatus_code());
	            payParams.put("msg", result.getMsg());
	            payParams.put("success", result.isSuccess());
	            payParams.put("order_id", result.getOrder_id());
	            payParams.put("order_no", result.getOrder_no());
	            payParams.put("payment_channel", result.getPayment_channel());
	            payParams.put("exempt", result.isExempt());
	            payParams.put("public_key", result.getPublic_key());
	            payParams.put("wallet_sign", result.getWallet_sign());
        	} catch (Exception e) {
        		e.printStackTrace();
        		BaseActivity.handleException(context.getApplicationContext(),e);
        	}
        }
    }

    private void handleOrderStatus(final Map<String, Object> param){
        // Both branches use notify_component_id: channel selection receives it as its own extra,
        // while other statuses make it replace the source id as the event target.
        String strNotifyCmpId = (String) param.get("notify_component_id");
        params = param;
        this.sourceComponetId = (String) param.get("source_component_id");
        // optString returns "" when the key is absent, so the equals checks below never receive
        // null.
        statusCode = payParams.optString("status_code");
        exempt = payParams.optBoolean("exempt");
        // 20010001 hands the order to the channel picker and ends here, with sourceComponetId
        // still the caller's source id.
        if(statusCode.equals("20010001"))
        {
            Intent intent = new Intent(context, WalletPayChannelSelectActivity.class);
            intent.putExtra("source_component_id", sourceComponetId);
            intent.putExtra("order_id", payParams.optString("order_id"));
            intent.putExtra("payment_channel", payParams.optString("payment_channel"));
            if(!TextUtils.isEmpty(strNotifyCmpId)){
            	intent.putExtra("notify_component_id", strNotifyCmpId);
            }
            // NEW_TASK lets startActivity work when context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        else{
            if(!TextUtils.isEmpty(strNotifyCmpId)){
            	sourceComponetId = strNotifyCmpId;
            }
            routeByStatus();
        }
    }


    private void routeByStatus(){
        // 30070002 is answered with PAYMENT/MOBILE_MISSING and the registration page; any other
        // code moves on to handlePasswordState.
        if(statusCode.equals("30070002"))
        {
            handleMobileMissing();
        }
        else{
            handlePasswordState();
        }
    }

    private void handlePasswordState(){
        // 30070001 fails the payment with PAYMENT/PWD_MISSING, then opens the first set-password
        // page; every other status reaching here proceeds to pay.
        if(statusCode.equals("30070001"))
        {
            MapScriptable<String, Object> payResult = new MapScriptable<String, Object>();
            payResult.put("result", false);
            payResult.put("code", "PAYMENT/PWD_MISSING");
            payResult.put("name", context.getResources().getString(R.string.module_wallet_pay_fail));
            payResult.put("source_component_id", sourceComponetId);
            payResult.put("order_id", payParams.optString("order_id"));
            // Orders registered with PayAckManager get the result through their pay-side ack
            // object, others through a plain AppFactory event; the close-page event below is sent
            // either way, and the other result methods repeat this pattern.
            if(PayAckManager.getInstance().isOrderUseAck(payParams.optString("order_id"))){
            	PayAckManager.getInstance().getPaySideAck(payParams.optString("order_id")).doPayResultWithoutAck("payment_event_pay_result", payResult);
            } else {
            	AppFactory.instance().triggerEvent(context, "payment_event_pay_result", payResult);
            }
            AppFactory.instance().triggerEvent(context,"event_payment_close_paymentorder_page_from_emoney", payResult);
            Intent intent = new Intent(context, WalletSetPasswordConfirmActivity.class);
            intent.putExtra("page_type_key", "first_set_password");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        else{
                // Example: status "" with exempt true pays via dynamic key without asking for a
                // password, while exempt false opens the consume page.
                if(exempt)
                     payWithDynamicKey();
                else{
                    openConsumePage();
                }
        }
    }

    private void payWithDynamicKey() {
        final PayOrderParam payOrderParam = new PayOrderParam();
        // The password stays empty for exempt orders, and the sign is filled in only after the
        // dynamic key arrives.
        payOrderParam.setUid(String.valueOf(UserAccount.getUid()));
        payOrderParam.setOrder_id(payParams.optString("order_id"));
        payOrderParam.setPassword("");
        server.getDynamicKey(new WalletHttpCallback() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onHttpSuccess(Object t) {
                ModuleWalletGetDynamicKeyResultInfo result = (ModuleWalletGetDynamicKeyResultInfo) t;
                onDynamicKeyResult(result);
            }

            public void onDynamicKeyResult(ModuleWalletGetDynamicKeyResultInfo result){
                // The server's dynamic key feeds getMd5str to build the sign, which is why
                // payConsumeOrder is called only inside this callback.
                String dynamicKey = result.getKey();
                String sign = payOrderParam.getMd5str(dynamicKey);
                payOrderParam.setSign(sign);
                server.payConsumeOrder(payOrderParam, new WalletHttpCallback(){
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onHttpSuccess(Object t) {
                        PayOrderResultInfo result = (PayOrderResultInfo) t;
                        onPayResult(result);
                    }

                    public void onPayResult(PayOrderResultInfo result){
                        // Billing stays with the payment stand-in: paid only when it says so too.
                        if(result.isResult() && Payments.isPaid(payParams.optString("order_id")))
                        {
                            handlePaySuccess();
                        }
                        else{
                            handlePayFailure();
                        }
                    }
                    @Override
                    public void onHttpFail(Exception e) {
                            // A network failure here, as at the key request, is reported and also
                            // sends PAYMENT/PAY_FAIL.
                            BaseActivity.handleException(context.getApplicationContext(), e);
                            handlePayFailure();
                    }

                }.initDialog(server.getDialog()));
            }

            @Override
            public void onHttpFail(Exception e) {
                BaseActivity.handleException(context.getApplicationContext(),e);
                handlePayFailure();
            }

        }.initDialog(server.getDialog()));
    }
    private void openConsumePage(){
        Intent intent = new Intent(context, WalletSetPasswordConfirmActivity.class);
        intent.putExtra("order_id", payParams.optString("order_id"));
        // to_open comes from pay_params and is false when absent.
        intent.putExtra("order_to_open", payParams.optBoolean("to_open"));
        intent.putExtra("order_source_component_id", sourceComponetId);
        intent.putExtra("page_type_key", "consume");
        // The amount becomes "" when payment_amount is missing; values of any other type are
        // passed as their toString.
        Object o = params.get("payment_amount");
        String amount = "";
        if(o != null && params.get("payment_amount") != null)
        	amount = params.get("payment_amount").toString();
        intent.putExtra("payment_amount", amount);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    private void handleMobileMissing(){
        MapScriptable<String, Object> payResult = new MapScriptable<String, Object>();
        payResult.put("result", false);
        payResult.put("code", "PAYMENT/MOBILE_MISSING");
        payResult.put("name", context.getResources().getString(R.string.module_wallet_pay_fail));
        payResult.put("source_component_id", sourceComponetId);
        payResult.put("order_id", payParams.optString("order_id"));
        if(PayAckManager.getInstance().isOrderUseAck(payParams.optString("order_id"))){
        	PayAckManager.getInstance().getPaySideAck(payParams.optString("order_id")).doPayResultWithoutAck("payment_event_pay_result", payResult);
        } else {
        	AppFactory.instance().triggerEvent(context, "payment_event_pay_result", payResult);
        }
        AppFactory.instance().triggerEvent(context,"event_payment_close_paymentorder_page_from_emoney", payResult);
        // After the failure events, the user is sent to registration with the first-set-password
        // page type.
        Intent intent = new Intent(context, WalletRegisterActivity.class);
        intent.putExtra("reg_page_type_key", "reg_first_set_password");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Sends PAYMENT/PAY_FAIL in the same way as the other failure results, but opens no page.
     */
    private void handlePayFailure(){
        MapScriptable<String, Object> payResult = new MapScriptable<String, Object>();
        payResult.put("result", false);
        payResult.put("code", "PAYMENT/PAY_FAIL");
        payResult.put("name", context.getResources().getString(R.string.module_wallet_pay_fail));
        payResult.put("source_component_id", sourceComponetId);
        payResult.put("order_id", payParams.optString("order_id"));
        if(PayAckManager.getInstance().isOrderUseAck(payParams.optString("order_id"))){
        	PayAckManager.getInstance().getPaySideAck(payParams.optString("order_id")).doPayResultWithoutAck("payment_event_pay_result", payResult);
        } else {
        	AppFactory.instance().triggerEvent(context, "payment_event_pay_result", payResult);
        }
        AppFactory.instance().triggerEvent(context,"event_payment_close_paymentorder_page_from_emoney", payResult);
    }

    private void handlePaySuccess(){
    	// When payment_from_orderpage is true, success is shown on WalletPaySuccessPage and no
    	// result event is sent. When it is false, nothing is sent or opened. When it is missing or
    	// not a Boolean, the PAYMENT/PAY_SUCCESS events are sent.
    	Object from_orderpage = params.get("payment_from_orderpage");
    	if(from_orderpage != null && from_orderpage instanceof Boolean){
    		if((Boolean)from_orderpage){
    			// Assumes payment_amount is a String here, unlike openConsumePage, which accepts
    			// any type via toString.
    			String amount = (String)params.get("payment_amount");
    			Intent intent = new Intent(context, WalletPaySuccessPage.class);
                intent.putExtra("payment_amount", amount);
                intent.putExtra("source_component_id", sourceComponetId);
                intent.putExtra("order_id", payParams.optString("order_id"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    			context.startActivity(intent);
    		}
            
    	} else {
        MapScriptable<String, Object> payResult = new MapScriptable<String, Object>();
        payResult.put("result", true);
        payResult.put("code", "PAYMENT/PAY_SUCCESS");
        payResult.put("source_component_id", sourceComponetId);
        payResult.put("name", context.getResources().getString(R.string.module_wallet_pay_success));
        payResult.put("order_id", payParams.optString("order_id"));
        if(PayAckManager.getInstance().isOrderUseAck(payParams.optString("order_id"))){
        	PayAckManager.getInstance().getPaySideAck(payParams.optString("order_id")).doPayResultWithoutAck("payment_event_pay_result", payResult);
        } else {
        	AppFactory.instance().triggerEvent(context, "payment_event_pay_result", payResult);
        }
        AppFactory.instance().triggerEvent(context,"event_payment_close_paymentorder_page_from_emoney", payResult);
    	}
    }
}
