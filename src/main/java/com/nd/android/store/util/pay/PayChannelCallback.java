/*
 * Creates a shop order in a background command, asks the payment component to pay it, and turns
 * the component's answer into calls on up to three listeners. pay and its two aliases build the
 * order map and go through createAndPay. When the order is created, createAndPay stores the new id
 * in mOrderId and calls requestPayment. onPayChannelSelected skips creation and pays a known id.
 * requestPayment reads mOrderId, so the id must be set before it runs. onPayResult and
 * handlePayResult both feed dispatch, and after release the creation callbacks and dispatch do
 * nothing.
 */
package com.nd.android.store.util.pay;

import android.app.Activity;

import com.nd.android.store.StoreComponent;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.order.OrderDetail;
import com.nd.android.storesdk.dao.bean.OrderPostBean;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.command.Command;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.CommandHandler;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pays for shop orders: creates the order on the shop server, then hands it to the payment
 * component ("payment_event_consume_pay_order", the order also in "pay_params" as the payment
 * component reads it). The payment component's answer comes back as
 * "payment_event_pay_result" (through the store component and the bus) to onPayResult or
 * handlePayResult, which tell the listeners.
 */
public class PayChannelCallback {

    public static final String TAG = "PayChannelCallback";
    public static final String PayListener = "PayChannelCallback.PayListener";

    /** The pay states a shop order screen hears about. */
    public interface PayListener {
        void onOrderCreated();

        void onOrderCreateFailed();

        void onPaySuccess();

        void onSearchPaySuccess();

        void onPayCancel();

        void onPayFail(Exception e);
    }

    /**
     * Told whether an attempt ended in payment: false after a failed order creation, a failed
     * payment or a cancel, and true on success. It is not called for a waiting result.
     */
    public interface ChangeStateListener {
        void onChangeState(boolean paySuccess);
    }

    private Activity mActivity;
    private PayListener mPayListener;
    /**
     * Written by both setPayListener(PayUtil.PayListener) and setPayCallback, so whichever runs
     * last wins.
     */
    private PayUtil.PayListener mPayCallback;
    private ChangeStateListener mChangeStateListener;
    /**
     * Written when createAndPay succeeds or by onPayChannelSelected, and read by requestPayment.
     * It is null before either runs, and also when the created order comes back null.
     */
    private String mOrderId;

    public PayChannelCallback(Activity activity) {
        mActivity = activity;
    }

    public void setPayListener(PayListener listener) {
        mPayListener = listener;
    }

    public void setPayListener(PayUtil.PayListener listener) {
        mPayCallback = listener;
    }

    public void setPayCallback(PayUtil.PayListener listener) {
        mPayCallback = listener;
    }

    public void setOnChangeStateListener(ChangeStateListener listener) {
        mChangeStateListener = listener;
    }

    /** The order being paid; null before one is created or chosen. */
    public String getOrderId() {
        return mOrderId;
    }

    public String getPayInfo() {
        return mOrderId;
    }

    /** Creates an order of the goods lines and pays it over the given channel. */
    public void pay(String payChannel, List<OrderPostBean> goods, String addressId, double totalPrice, double freight,
            double totalAmount, String remark, boolean anonymous, int pickupType, String selfTakeId, String selfTakeName,
            String selfTakePhone, int ticketCount) {
        // The map carries the order's own fields under the key names handed to createOrder; the
        // goods lines are passed separately as a list.
        Map<String, Object> order = new HashMap<>();
        order.put("address_id", addressId);
        order.put("total_price", totalPrice);
        order.put("freight", freight);
        order.put("total_amount", totalAmount);
        order.put("remark", remark);
        order.put("anonymous", anonymous);
        order.put("pickup_type", pickupType);
        order.put("selftake_id", selfTakeId);
        order.put("selftake_name", selfTakeName);
        order.put("selftake_phone", selfTakePhone);
        order.put("ticket_count", ticketCount);
        // The channel goes into the order map and is also kept as a parameter, so requestPayment
        // can send it after creation.
        order.put("payment_channel", payChannel);
        createAndPay(payChannel, goods, order);
    }

    /**
     * Does exactly what pay does, so it also requests payment once the order exists.
     */
    public void createOrder(String payChannel, List<OrderPostBean> goods, String addressId, double totalPrice,
            double freight, double totalAmount, String remark, boolean anonymous, int pickupType, String selfTakeId,
            String selfTakeName, String selfTakePhone, int ticketCount) {
        pay(payChannel, goods, addressId, totalPrice, freight, totalAmount, remark, anonymous, pickupType, selfTakeId,
                selfTakeName, selfTakePhone, ticketCount);
    }

    /**
     * Same path as pay and createOrder.
     */
    public void createOrderAndPay(String payChannel, List<OrderPostBean> goods, String addressId, double totalPrice,
            double freight, double totalAmount, String remark, boolean anonymous, int pickupType, String selfTakeId,
            String selfTakeName, String selfTakePhone, int ticketCount) {
        pay(payChannel, goods, addressId, totalPrice, freight, totalAmount, remark, anonymous, pickupType, selfTakeId,
                selfTakeName, selfTakePhone, ticketCount);
    }

    /** Pays an existing order (from the order detail) over the chosen channel. */
    public void onPayChannelSelected(String orderId, String payChannel) {
        // The id must be stored first, because requestPayment reads mOrderId instead of taking it
        // as an argument.
        mOrderId = orderId;
        requestPayment(payChannel);
    }

    private void createAndPay(final String payChannel, final List<OrderPostBean> goods, final Map<String, Object> order) {
        // CommandHandler runs execute and hands its result or exception to the callback below.
        CommandHandler.postCommand(new Command<OrderDetail>() {
            @Override
            public OrderDetail execute() throws Exception {
                return ServiceFactory.INSTANCE.getOrdersService().createOrder(goods, order);
            }
        }, new CommandCallback<OrderDetail>() {
            @Override
            public void onSuccess(OrderDetail result) {
                // A released instance has a null mActivity, so a late result reaches no screen or
                // listener.
                if (mActivity == null) {
                    return;
                }
                // A null result gives a null id, and the flow still goes on to onOrderCreated and
                // requestPayment.
                mOrderId = result == null ? null : result.getOrderId();
                if (mPayListener != null) {
                    mPayListener.onOrderCreated();
                }
                requestPayment(payChannel);
            }

            @Override
            public void onFail(Exception e) {
                if (mActivity == null) {
                    return;
                }
                if (mPayListener != null) {
                    mPayListener.onOrderCreateFailed();
                    // A failed creation also counts as a failed payment: the shop listener hears
                    // both calls, the PayUtil listener gets onPayFailed, and the state listener
                    // gets false.
                    mPayListener.onPayFail(e);
                }
                if (mPayCallback != null) {
                    mPayCallback.onPayFailed(e);
                }
                if (mChangeStateListener != null) {
                    mChangeStateListener.onChangeState(false);
                }
            }
        });
    }

    private void requestPayment(String payChannel) {
        // The event data carries the order twice: as flat order_id and payment_channel entries,
        // and again as a JSON text under pay_params.
        MapScriptable<String, Object> data = new MapScriptable<>();
        data.put("source_component_id", StoreComponent.STORE_COMPONENT_ID);
        data.put("order_id", mOrderId);
        data.put("payment_channel", payChannel);
        Map<String, Object> payParams = new HashMap<>();
        payParams.put("order_id", mOrderId);
        payParams.put("payment_channel", payChannel);
        // For example, order 123 on CHANNEL_CASH gives pay_params a JSON object text with the
        // members order_id "123" and payment_channel "CHANNEL_CASH".
        data.put("pay_params", new JSONObject(payParams).toString());
        Logger.i(TAG, "请求支付订单:" + mOrderId);
        // The activity is handed to the event as its context; the answer comes back later through
        // onPayResult or handlePayResult.
        AppFactory.instance().triggerEvent(mActivity, "payment_event_consume_pay_order", data);
    }

    /** The payment component's answer, for the shop order screens. */
    public void onPayResult(MapScriptable data) {
        dispatch(data);
    }

    /** The payment component's answer, for the temple-service screens. */
    public void handlePayResult(MapScriptable data) {
        dispatch(data);
    }

    /**
     * Maps the result code to listener calls: PAYMENT/PAY_SUCCESS, PAYMENT/PAY_CANCEL and
     * PAYMENT/PAY_WAITING each have their own branch. Any other code, including a missing one, is
     * treated as a failure.
     */
    private void dispatch(MapScriptable data) {
        if (mActivity == null || data == null) {
            return;
        }
        // The code must be a String or null; a value of another type would throw
        // ClassCastException here.
        String code = (String) data.get("code");
        Object message = data.get("message");
        boolean success = "PAYMENT/PAY_SUCCESS".equals(code);
        if (success) {
            if (mPayListener != null) {
                mPayListener.onPaySuccess();
            }
            if (mPayCallback != null) {
                mPayCallback.onPaySuccess();
            }
        } else if ("PAYMENT/PAY_CANCEL".equals(code)) {
            if (mPayListener != null) {
                mPayListener.onPayCancel();
            }
            if (mPayCallback != null) {
                mPayCallback.onPayCancel();
            }
        } else if ("PAYMENT/PAY_WAITING".equals(code)) {
            // Only the PayUtil listener hears about waiting. The early return keeps the state
            // listener silent, because the payment has not ended.
            if (mPayCallback != null) {
                mPayCallback.onPayWaiting();
            }
            return;
        } else {
            // The exception carries the message's text, or empty text when there is no message.
            Exception e = new Exception(message == null ? "" : message.toString());
            if (mPayListener != null) {
                mPayListener.onPayFail(e);
            }
            if (mPayCallback != null) {
                mPayCallback.onPayFailed(e);
            }
        }
        // Reached after success, cancel and failure; success is false for the last two.
        if (mChangeStateListener != null) {
            mChangeStateListener.onChangeState(success);
        }
    }

    /**
     * Clears the activity and all listeners, after which createAndPay's callbacks and dispatch
     * return early. mOrderId is kept.
     */
    public void release() {
        mActivity = null;
        mPayListener = null;
        mPayCallback = null;
        mChangeStateListener = null;
    }
}
