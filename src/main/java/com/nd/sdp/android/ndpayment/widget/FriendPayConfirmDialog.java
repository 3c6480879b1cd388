/*
 * Shows a confirmation dialog that asks a friend to pay an order, then sends that request.
 * Construction builds the dialog, binds its views and starts fetching the order detail at once.
 * The confirm button only acts after that fetch succeeds while the dialog is showing. Confirming
 * fetches a dynamic key, signs the request with an MD5 over the user ids, order and key, and posts
 * it. Every send outcome ends in onPayResult, which dismisses the dialog, finishes the host
 * activity and reports through PayActionHelper, while the orderLoaded and sending flags, shared
 * across these callbacks, gate the confirm button.
 */
package com.nd.sdp.android.ndpayment.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.ndpayment.PayActionHelper;
import com.nd.sdp.android.ndpayment.R;
import com.nd.sdp.android.ndpayment.entity.GetDynamicKeyResultInfo;
import com.nd.sdp.android.ndpayment.entity.PaymentFriendPayMsg;
import com.nd.sdp.android.ndpayment.entity.PaymentOrderDetail;
import com.nd.sdp.android.ndpayment.entity.PaymentSendFriendPayResult;
import com.nd.sdp.android.ndpayment.server.PaymentServer;
import com.nd.sdp.android.ndpayment.server.WalletHttpCallback2;
import com.nd.sdp.android.ndpayment.util.ErrorHandler;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.commons.util.security.MD5;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendPayConfirmDialog {

    private Context context;
    private PaymentServer paymentApi;
    private MaterialDialog dialog;
    /**
     * Id of the friend asked to pay; it goes into the signature as a decimal number and into the
     * message and result callbacks as a string.
     */
    private long targetUserId = 0;
    private String orderId = "";
    private String sourceCmpId = "";

    //commodity info
    private TextView priceText;
    private ImageView commodityIcon;
    private TextView descText;
    private EditText messageInput;

    //loading area
    private View loadingView;
    private ImageView statusIcon;
    private TextView statusText;

    //UI status
    private boolean orderLoaded = false;
    /**
     * True from a confirm click until onPayResult runs, so repeated taps during the two chained
     * requests don't send a second request.
     */
    private boolean sending = false;

    /**
     * Views are looked up right after build(), so the custom layout must contain every id used in
     * initViews; the order request also starts here, before show() is called.
     */
    public FriendPayConfirmDialog(Context context, long targetId, String orderId, String sourceCmpId){
        this.context = context;
        this.targetUserId = targetId;
        this.orderId = orderId;
        this.sourceCmpId = sourceCmpId;
        this.dialog = new MaterialDialog.Builder(context)
                .customView(R.layout.payment_confirm_send_to_friend_dlg, false)
                .positiveText(R.string.payment_confirm_send_to_this_friend)
                .negativeText(R.string.payment_cancel_friend_pay)
                .build();
        paymentApi = new PaymentServer(context, false);
        initViews();
    }

    private void initViews(){
        // Setting the button listeners directly replaces the dialog's own click handling on them,
        // so the dialog closes only where this class calls dismiss.
        this.dialog.getActionButton(DialogAction.POSITIVE).setOnClickListener(confirmListener);
        this.dialog.getActionButton(DialogAction.NEGATIVE).setOnClickListener(cancelListener);
        //修改按钮字体大小
        int buttonFontSize = (int)(context.getResources().getDimension(R.dimen.payment_fontsize4) / context.getResources().getDisplayMetrics().density);
        // buttonFontSize is the dimension converted from pixels back to density-independent units
        // and truncated: a 16dp resource on a 2.0-density screen gives 32px, then 16, which
        // setTextSize applies as 16sp.
        this.dialog.getActionButton(DialogAction.POSITIVE).setTextSize(buttonFontSize);
        this.dialog.getActionButton(DialogAction.NEGATIVE).setTextSize(buttonFontSize);
        loadingView = this.dialog.findViewById(R.id.payment_send_im_loading);
        statusIcon = (ImageView)this.dialog.findViewById(R.id.payment_iv_loading_order_info_status);
        statusText = (TextView)this.dialog.findViewById(R.id.payment_tv_loading_order_info_status);
        priceText = (TextView)this.dialog.findViewById(R.id.payment_tv_commodity_price);
        commodityIcon = (ImageView)this.dialog.findViewById(R.id.payment_iv_commodity_icon);
        descText = (TextView)this.dialog.findViewById(R.id.payment_tv_commodity_desc);
        messageInput = (EditText)this.dialog.findViewById(R.id.payment_ed_friend_pay_msg);
        //加载订单信息
        loadOrderInfo();
    }

    private View.OnClickListener cancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismissDialog();
        }
    };

    private View.OnClickListener confirmListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!orderLoaded || sending){
                //订单没有加载完毕或正在发送代付消息，不响应
                return;
            }
            //显示发送中的加载状态
            sending = true;
            loadingView.setVisibility(View.VISIBLE);
            statusIcon.setVisibility(View.GONE);
            statusText.setText(R.string.payment_sending_friend_pay_msg);
            Logger.i("PaymentConfirmFriendPayInfoDlg", "开始发送好友代付");
            // Two chained requests run here: the dynamic key first, then the friend-pay message
            // signed with it; a failure of either one reaches onPayResult with a null result and
            // the error text.
            paymentApi.getDynamicKey(new WalletHttpCallback2() {
                @Override
                public void onHttpSuccess(Object obj) {
                    GetDynamicKeyResultInfo result = (GetDynamicKeyResultInfo) obj;
                    handleKey(result);
                }

                public void handleKey(GetDynamicKeyResultInfo result){
                    String dynamicKey = result.getKey();
                    //发送好友代付
                    StringBuilder signBuilder = new StringBuilder();
                    // The signature source joins current user id, target id, order id, source
                    // component id and key with no separators; e.g. user 100, target 200, order
                    // A1, component c and key k give 100200A1ck, and its MD5 is what gets sent.
                    signBuilder.append(UCManager.getInstance().getCurrentUserId());
                    signBuilder.append(targetUserId);
                    signBuilder.append(orderId);
                    signBuilder.append(sourceCmpId);
                    signBuilder.append(dynamicKey);
                    String sign = signBuilder.toString();
                    // The message text is read from the input at send time, so edits made while
                    // the order was loading are included.
                    PaymentFriendPayMsg msg = new PaymentFriendPayMsg(Long.toString(targetUserId), orderId, sourceCmpId,
                            getFriendPayMessage(), MD5.getMD5(sign));

                    paymentApi.sendFriendPay(msg, new WalletHttpCallback2() {
                        @Override
                        public void onHttpSuccess(Object obj) {
                            PaymentSendFriendPayResult sendResult = (PaymentSendFriendPayResult) obj;
                            handleSendResult(sendResult);
                        }

                        public void handleSendResult(PaymentSendFriendPayResult sendResult){
                            // An HTTP success carries no error text; the result code decides which
                            // outcome is reported.
                            onPayResult(sendResult, "");
                        }

                        @Override
                        public void onHttpFail(Exception ex) {
                            ex.printStackTrace();
                            //发送失败
                            onPayResult(null, ErrorHandler.getErrorMessage(ex));
                        }
                    }.initDialog(null));
                }

                @Override
                public void onHttpFail(Exception ex) {
                    ex.printStackTrace();
                    //error handle
                    onPayResult(null, ErrorHandler.getErrorMessage(ex));
                }
            }.initDialog(null));
        }
    };

    /**
     * Ends every send attempt: clears the sending flag, restores the status icon, dismisses the
     * dialog and finishes the host activity with RESULT_OK whatever the outcome, then picks a
     * PayActionHelper callback. A null result means the request failed, code 0 means sent, and
     * code 1 with a detail means another user already paid; any other code reports nothing.
     */
    private void onPayResult(PaymentSendFriendPayResult returnObj, String errMsg){
        sending = false;
        loadingView.setVisibility(View.GONE);
        statusIcon.setVisibility(View.VISIBLE);
        dialog.dismiss();
        Activity activity;
        try {
            // An IllegalArgumentException while resolving the activity is only logged, and the
            // result callbacks below still run.
            activity = StyleUtils.contextWrapperToActivity(context);
            if (activity != null){
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        } catch (IllegalArgumentException e) {
            Logger.e("PaymentConfirmFriendPayInfoDlg", e.getMessage());
        }
        if (returnObj == null) {
            //发送失败
            PayActionHelper.onSendFriendPayFailed(context, orderId, sourceCmpId, Long.toString(targetUserId), getFriendPayMessage(), errMsg);
        } else {
            if ("0".equals(returnObj.getCode())) {
                //发送成功
                PayActionHelper.onSendFriendPaySuccess(context, orderId, sourceCmpId, Long.toString(targetUserId));
            } else if ("1".equals(returnObj.getCode()) && returnObj.getDetail() != null) {
                //被别人抢先
                PayActionHelper.onOrderPayedByOther(context, orderId, sourceCmpId, returnObj.getDetail().getPayedUid());
            }
        }
    }

    /**
     * Attached to the status icon only after a failed order load and cleared again on success, so
     * tapping the refresh icon repeats the request.
     */
    private View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            loadOrderInfo();
        }
    };

    /**
     * Shows the loading row and fetches the order detail. On success the icon shows the success
     * image and the order fields are filled; on failure an error is shown and the icon becomes a
     * retry button. It can run again and again through retryListener.
     */
    private void loadOrderInfo(){
        loadingView.setVisibility(View.VISIBLE);
        statusIcon.setVisibility(View.GONE);
        statusText.setText(R.string.payment_loading_order_info);

        Logger.i("PaymentConfirmFriendPayInfoDlg", "开始获取订单详情");
        paymentApi.getOrderDetail(orderId, new WalletHttpCallback2() {
            @Override
            public void onHttpSuccess(Object obj) {
                PaymentOrderDetail result = (PaymentOrderDetail) obj;
                handleOrder(result);
            }

            public void handleOrder(PaymentOrderDetail result){
                // A response that arrives while the dialog is not showing is dropped, leaving
                // orderLoaded false and the views unchanged.
                if (dialog.isShowing()){
                    loadingView.setVisibility(View.GONE);
                    statusIcon.setVisibility(View.VISIBLE);
                    statusIcon.setBackgroundResource(R.drawable.payment_pay_for_another_icon_success);
                    statusIcon.setOnClickListener(null);
                    statusText.setText(R.string.payment_order_info_loaded);

                    //显示订单详情
                    showOrderDetail(result);
                    orderLoaded = true;
                }
            }

            @Override
            public void onHttpFail(Exception ex) {
                ex.printStackTrace();
                // Unlike the success path, the failure path updates the views even when the dialog
                // is not showing.
                ErrorHandler.showError(context.getApplicationContext(), ex);
                //设置显示重新加载按钮和文字
                loadingView.setVisibility(View.GONE);
                statusIcon.setVisibility(View.VISIBLE);
                statusIcon.setBackgroundResource(R.drawable.payment_pay_for_another_icon_renovate);
                statusIcon.setOnClickListener(retryListener);
                statusText.setText(R.string.payment_load_order_info_failed);
            }
        }.initDialog(null));
    }

    /**
     * 显示订单详情
     */
    private void showOrderDetail(PaymentOrderDetail detail){
        // Does nothing when the detail or its general section is null. The amount is set first so
        // that showPriceWithCurrency can decorate the text already in priceText.
        if (detail != null && detail.getGeneral() != null){
            priceText.setText(detail.getGeneral().getAmount());
            ImageLoader.getInstance().displayImage(detail.getGeneral().getPic(), commodityIcon);
            descText.setText(detail.getGeneral().getSubject());
            showPriceWithCurrency(detail.getGeneral().getCurrency());
        }
    }

    private void dismissDialog(){
        dialog.dismiss();
    }

    public void show(){
        dialog.show();
    }

    /**
     * Decorates the price already shown with its currency, asynchronously. The currency list is
     * fetched and parsed as JSON with a currencies array; each entry whose code equals the order
     * currency prepends its prefix or, when the prefix is empty, appends a space and its unit,
     * e.g. 9.90 becomes $9.90 or 9.90 USD. An empty currency skips the request, and a parse or
     * HTTP error leaves the plain amount.
     */
    private void showPriceWithCurrency(final String currency){
        if (!TextUtils.isEmpty(currency)){
            paymentApi.queryCurrencies("", "", new WalletHttpCallback2() {
                @Override
                public void onHttpSuccess(Object obj) {
                    String currencies = (String) obj;
                    handleCurrencies(currencies);
                }

                public void handleCurrencies(String currencies){
                    try {
                        JSONObject currencyResult = new JSONObject(currencies);
                        JSONArray currencyArray = currencyResult.getJSONArray("currencies");
                        int num = currencyArray.length();
                        for (int i = 0; i < num; i++){
                            JSONObject currencyObj = currencyArray.getJSONObject(i);
                            // Every matching entry is applied, so repeated codes in the list
                            // decorate the price repeatedly.
                            if (currency.equals(currencyObj.optString("code"))) {
                                if (TextUtils.isEmpty(currencyObj.optString("prefix"))) {
                                    priceText.setText(priceText.getText().toString() + " " + currencyObj.optString("unit"));
                                } else {
                                    priceText.setText(currencyObj.optString("prefix") + priceText.getText().toString());
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // 获取货币错误
                        e.printStackTrace();
                    }
                }

                @Override
                public void onHttpFail(Exception ex) {
                    ex.printStackTrace();
                }
            }.initDialog(null));
        }
    }

    /**
     * Returns the entered text untrimmed, or the default request text when the input is empty or
     * only whitespace.
     */
    private String getFriendPayMessage(){
        String msg = messageInput.getText().toString();
        if (TextUtils.isEmpty(msg.trim())){
            msg = context.getString(R.string.payment_pay_for_me);
        }
        return msg;
    }
}
