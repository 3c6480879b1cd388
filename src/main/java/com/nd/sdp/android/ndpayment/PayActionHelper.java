/*
 * Turns each outcome of a payment flow into a "payment_event_pay_result" event for the asking
 * component. applyPayOrder and the paid-by-other callbacks ask Payments.isPaid whether the order
 * is paid. The message, waiting and failure helpers send a fixed code and result false. Every path
 * ends in sendResult, which builds the same five-key map.
 */
package com.nd.sdp.android.ndpayment;

import android.content.Context;
import android.widget.Toast;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.stub.Payments;

/**
 * Reports the outcome of a payment flow to the asking component with the event
 * "payment_event_pay_result" {source_component_id, order_id, code, name, result}. Whether an order
 * counts as paid is the payment stand-in's answer, whatever the server said.
 */
public class PayActionHelper {

    /**
     * Shared mutable fallback id, used when a request names no source component.
     */
    public static String srcCmpId = "";

    private PayActionHelper() {
    }

    /** Asks the payment stand-in and reports paid or not paid. */
    public static void applyPayOrder(Context context, MapScriptable param, String orderId) {
        // The param's source_component_id wins; a null param or key falls back to srcCmpId.
        String src = param != null && param.get("source_component_id") != null
                ? (String) param.get("source_component_id") : srcCmpId;
        // Payments.isPaid alone decides both the code and the result flag.
        boolean paid = Payments.isPaid(orderId);
        // Paid gives PAY_SUCCESS, "paid" and true; anything else gives PAY_FAIL, "not paid" and
        // false.
        sendResult(context, src, orderId, paid ? "PAYMENT/PAY_SUCCESS" : "PAYMENT/PAY_FAIL",
                paid ? "paid" : "not paid", paid);
    }

    /**
     * Same report as onOrderPayedByOther; the payer's uid becomes the event name.
     */
    public static void onFriendPayed(Context context, String orderId, String sourceCmpId, String payedUid) {
        reportPaidByOther(context, orderId, sourceCmpId, payedUid);
    }

    public static void onOrderPayedByOther(Context context, String orderId, String sourceCmpId, String payedUid) {
        reportPaidByOther(context, orderId, sourceCmpId, payedUid);
    }

    /**
     * Toast.makeText needs a thread with a Looper, normally the main thread.
     */
    public static void showPayMessage(Context context, String code, String message, String orderId) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        // Reports to the static srcCmpId, always with result false.
        sendResult(context, srcCmpId, orderId, code, message, false);
    }

    public static void onSendFriendPaySuccess(Context context, String orderId, String sourceCmpId, String targetUid) {
        // PAY_WAITING with the target uid as name and result false.
        sendResult(context, sourceCmpId, orderId, "PAYMENT/PAY_WAITING", targetUid, false);
    }

    public static void onSendFriendPayFailed(Context context, String orderId, String sourceCmpId, String targetUid,
                                             String message, String errMsg) {
        // The toast shows only for a non-empty errMsg, but the event is sent either way.
        if (errMsg != null && errMsg.length() > 0) {
            Toast.makeText(context, errMsg, Toast.LENGTH_SHORT).show();
        }
        sendResult(context, sourceCmpId, orderId, "PAYMENT/PAY_FAIL", errMsg, false);
    }

    private static void reportPaidByOther(Context context, String orderId, String sourceCmpId, String payedUid) {
        boolean paid = Payments.isPaid(orderId);
        sendResult(context, sourceCmpId, orderId, paid ? "PAYMENT/PAY_SUCCESS" : "PAYMENT/PAY_FAIL", payedUid, paid);
    }

    /**
     * Every report goes out as an app-wide event through AppFactory, so the asking component must
     * be registered for it.
     */
    private static void sendResult(Context context, String sourceCmpId, String orderId, String code, String name,
                                   boolean result) {
        MapScriptable map = new MapScriptable();
        map.put("source_component_id", sourceCmpId);
        map.put("order_id", orderId);
        map.put("code", code);
        map.put("name", name);
        map.put("result", result);
        AppFactory.instance().triggerEvent(context, "payment_event_pay_result", map);
    }
}
