/*
 * Wraps the wallet payment HTTP endpoints. Each public method first checks network availability
 * and, when offline, reports the failure to the callback, and some methods also show a toast. When
 * online, it builds an anonymous BaseStarRequest whose execute() forwards to request(), and hands
 * it with the callback to the RequestExecutor created in the constructor. Path and query values
 * are not concatenated into URLs: they are stored with BaseParam.putGlobal under names that match
 * ${...} placeholders in the URL template, so each put must come before the doGet that reads that
 * template. Point payments pass their parameters through encryptParams, which turns them into an
 * encrypted, Base64-encoded CommonRsaData body.
 */
package com.nd.sdp.android.ndpayment.server;

import android.app.Activity;
import android.content.Context;

import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.ndpayment.R;
import com.nd.sdp.android.ndpayment.common.ApiUrls;
import com.nd.sdp.android.ndpayment.common.BaseParam;
import com.nd.sdp.android.ndpayment.entity.CashPayParam;
import com.nd.sdp.android.ndpayment.entity.CommonRsaData;
import com.nd.sdp.android.ndpayment.entity.GetDynamicKeyResultInfo;
import com.nd.sdp.android.ndpayment.entity.PaymentExchangeResultInfo;
import com.nd.sdp.android.ndpayment.entity.PaymentFriendPayMsg;
import com.nd.sdp.android.ndpayment.entity.PaymentGetAlipayVoucherParam;
import com.nd.sdp.android.ndpayment.entity.PaymentOrderDetail;
import com.nd.sdp.android.ndpayment.entity.PaymentSendFriendPayResult;
import com.nd.sdp.android.ndpayment.entity.PointPayResultInfo;
import com.nd.sdp.android.ndpayment.entity.PointRequestParam;
import com.nd.sdp.android.ndpayment.entity.QueryOrderStatusResultInfo;
import com.nd.sdp.android.ndpayment.entity.QueryOrderStatusResultInfoV2;
import com.nd.sdp.android.ndpayment.entity.QueryPointBalanceResult;
import com.nd.sdp.android.ndpayment.util.Base64Utils2;
import com.nd.sdp.android.ndpayment.util.EncryptUtils;
import com.nd.sdp.android.ndpayment.util.JsonUtils2;
import com.nd.sdp.android.ndpayment.util.NetworkUtils2;
import com.nd.sdp.android.ndpayment.widget.LoadingDialog;
import com.nd.sdp.star.starmodule.util.ToastUtil;
import com.nd.smartcan.appfactory.script.webkit.WebViewActivity;
import com.nd.smartcan.commons.util.security.MD5;

import java.util.HashMap;

public class PaymentServer {
    private final String serverTag = "PaymentServer";

    /**
     * Used for network checks and error strings, and passed to the executor.
     */
    private Context context = null;

    /**
     * Assigned once by whichever constructor runs; every request in this class goes through it.
     */
    private RequestExecutor httpExecutor = null;

    /**
     * Shows the loading dialog only when the context resolves to an Activity that is not a
     * WebViewActivity; any other outcome turns the dialog off.
     */
    public PaymentServer(Context context) {
        this.context = context;
        Activity activity = null;
        try {
            // If the conversion throws IllegalArgumentException, the exception is swallowed and
            // activity stays null, so both instanceof tests fail and the final else branch
            // disables loading.
            activity = StyleUtils.contextThemeWrapperToActivity(context);
        } catch (IllegalArgumentException e) {

        }

        // set RequestExecutor's showLoading field, true show loading dialog
        // false not
        if (activity instanceof WebViewActivity) {
            httpExecutor = new RequestExecutor(this.context, false);
        } else if (activity instanceof Activity) {
            // Because instanceof is false for null, this branch is reached only for a non-null
            // Activity other than WebViewActivity.
            httpExecutor = new RequestExecutor(this.context, true);
        } else {
            httpExecutor = new RequestExecutor(this.context, false);
        }
    }

    /**
     * Resolves the context the same way as the one-argument constructor, but for a plain Activity
     * the caller's flag decides; a WebViewActivity or an unresolvable context forces the dialog
     * off whatever isShowLoadingDialog says.
     */
    public PaymentServer(Context context, boolean isShowLoadingDialog) {
        this.context = context;
        Activity activity = null;
        try {
            activity = StyleUtils.contextThemeWrapperToActivity(context);
        } catch (IllegalArgumentException e) {

        }

        // set RequestExecutor's showLoading field, true show loading dialog
        // false not
        if (activity instanceof WebViewActivity) {
            httpExecutor = new RequestExecutor(this.context, false);
        } else if (activity instanceof Activity) {
            httpExecutor = new RequestExecutor(this.context, isShowLoadingDialog);
        } else {
            httpExecutor = new RequestExecutor(this.context, false);
        }
    }

    /**
     * Delegates to httpExecutor, so the result reflects the showLoading setting chosen in the
     * constructor.
     */
    public LoadingDialog getLoadingDialog() {
        return httpExecutor.getLoadingDialog();
    }

    /**
     * 获取支付宝支付凭证
     *
     * @param param    post参数
     * @param callback 回调
     */
    public void payVoucher(final PaymentGetAlipayVoucherParam param, WalletHttpCallback2<CashPayParam> callback) {
        // With no network, a toast is shown and the callback told of the failure.
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            ToastUtil.show(R.string.module_ndpayment_net_work_err);
            callback.onHttpFail(new Exception(context.getString(R.string.module_ndpayment_net_work_err)));
        } else {
            // Built only on the online path; execute() just forwards to request(), so the HTTP
            // call runs when the executor invokes execute(), not when payVoucher returns.
            final BaseStarRequest<CashPayParam> request = new BaseStarRequest<CashPayParam>() {

                @Override
                public CashPayParam execute() throws Exception {
                    return request();
                }

                public CashPayParam request() throws Exception {

                    // Posts param as the body with a null third argument and maps the reply to
                    // CashPayParam; the host, org and app placeholders are not set anywhere in
                    // this class.
                    return getDao().doPost("${_wallet_host}/v0.1/${_wallet_orgName}/${_wallet_appname}/payvoucher", param, null, CashPayParam.class);
                }
            };
            httpExecutor.sendRequest(request, callback);
        }

    }

    /**
     * 获取动态key
     *
     * @param callback 回调
     */
    public void getDynamicKey(WalletHttpCallback2<GetDynamicKeyResultInfo> callback) {
        // Unlike payVoucher, no toast is shown, and a null callback is tolerated on the offline
        // path.
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            if (callback != null) {
                callback.onHttpFail(new Exception(context.getString(R.string.module_ndpayment_net_work_err)));
            }
        } else {
            final BaseStarRequest<GetDynamicKeyResultInfo> request = new BaseStarRequest<GetDynamicKeyResultInfo>() {

                @Override
                public GetDynamicKeyResultInfo execute() throws Exception {
                    return request();
                }

                public GetDynamicKeyResultInfo request() throws Exception {

                    // A plain GET with no parameters; the response is mapped to
                    // GetDynamicKeyResultInfo.
                    return getDao().doGet("${_wallet_host}/v0.1/${_wallet_orgName}/${_wallet_appname}/dynamickey", null, GetDynamicKeyResultInfo.class);
                }
            };
            httpExecutor.sendRequest(request, callback);
        }
    }

    /**
     * 积分支付结果
     *
     * @param param    请求参数
     * @param callback 回调
     */
    public void payPoint(final PointRequestParam param, WalletHttpCallback2<PointPayResultInfo> callback) {
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            ToastUtil.show(R.string.module_ndpayment_net_work_err);
            callback.onHttpFail(new Exception(context.getString(R.string.module_ndpayment_net_work_err)));
        } else {
            final BaseStarRequest<PointPayResultInfo> request = new BaseStarRequest<PointPayResultInfo>() {

                @Override
                public PointPayResultInfo execute() throws Exception {
                    return request();
                }

                public PointPayResultInfo request() throws Exception {

                    // Encryption runs inside request(), at execution time, so a slow encryption
                    // does not block the caller; because encryptParams catches its own errors,
                    // rsaParam can be null or carry no data and is still posted.
                    CommonRsaData rsaParam = encryptParams(param);

                    return getDao().doPost("${_wallet_host}/v0.1/${_wallet_orgName}/${_wallet_appname}/payPointOrder", rsaParam, null, PointPayResultInfo.class);
                }
            };
            httpExecutor.sendRequest(request, callback);
        }

    }

    /**
     * 积分余额查询
     */
    public void queryPointBalance(final String paymentChannel, WalletHttpCallback2<QueryPointBalanceResult> callback) {
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            ToastUtil.show(R.string.module_ndpayment_net_work_err);
            callback.onHttpFail(new Exception(context.getString(R.string.module_ndpayment_net_work_err)));
        } else {
            final BaseStarRequest<QueryPointBalanceResult> request = new BaseStarRequest<QueryPointBalanceResult>() {

                @Override
                public QueryPointBalanceResult execute() throws Exception {
                    return request();
                }

                public QueryPointBalanceResult request() throws Exception {
                    // The channel fills the ${_paymentchannel} path segment; for example, "abc"
                    // makes the path end in /point/abc/num.
                    BaseParam.putGlobal("_paymentchannel", paymentChannel);
                    return getDao().doGet("${_wallet_host}/v0.1/${_wallet_orgName}/point/${_paymentchannel}/num", null, QueryPointBalanceResult.class);
                }
            };
            httpExecutor.sendRequest(request, callback);
        }

    }

    /**
     * 查询指定订单可使用的支付渠道
     */
    public void queryPayChannel(final String componentId, final String orderId, final String appProductId, WalletHttpCallback2<HashMap> callback) {
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            ToastUtil.show(R.string.module_ndpayment_net_work_err);
            callback.onHttpFail(new Exception(context.getString(R.string.module_ndpayment_net_work_err)));
        } else {
            final BaseStarRequest<HashMap> request = new BaseStarRequest<HashMap>() {

                @Override
                public HashMap execute() throws Exception {
                    return request();
                }

                public HashMap request() throws Exception {
                    // The three globals feed the three query placeholders; note the product id is
                    // stored under _appProductServiceId, the name the template actually reads.
                    BaseParam.putGlobal("_componentId", componentId);
                    BaseParam.putGlobal("_orderId", orderId);
                    BaseParam.putGlobal("_appProductServiceId", appProductId);
                    // The reply is read as a raw HashMap rather than a typed entity, so callers
                    // must look up its keys themselves.
                    return getDao().doGet("${_wallet_host}/v0.2/${_wallet_orgName}/wallet/queryPayChannel?componetId=${_componentId}&orderId=${_orderId}&appProductServiceId=${_appProductServiceId}", null, HashMap.class);
                }
            };
            httpExecutor.sendRequest(request, callback);
        }

    }

    /**
     * 查询订单状态
     *
     * @param orderId  订单id
     * @param callback 回调
     */
    public void queryOrderStatus(final String orderId, WalletHttpCallback2<QueryOrderStatusResultInfo> callback) {
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            ToastUtil.show(R.string.module_ndpayment_net_work_err);
            callback.onHttpFail(new Exception(context.getString(R.string.module_ndpayment_net_work_err)));
        } else {
            final BaseStarRequest<QueryOrderStatusResultInfo> request = new BaseStarRequest<QueryOrderStatusResultInfo>() {

                @Override
                public QueryOrderStatusResultInfo execute() throws Exception {
                    return request();
                }

                public QueryOrderStatusResultInfo request() throws Exception {
                    // _orderId is the same global key written by queryPayChannel,
                    // queryOrderStatusV2 and getOrderDetail, so each of them sets it right before
                    // its own doGet.
                    BaseParam.putGlobal("_orderId", orderId);
                    return getDao().doGet("${_wallet_host}/v0.1/${_wallet_orgName}/wallet/queryOrderStatus/${_orderId}", null, QueryOrderStatusResultInfo.class);
                }
            };
            httpExecutor.sendRequest(request, callback);
        }
    }

    /**
     * 查询订单状态
     *
     * @param orderId       订单id V2版本
     * @param strRecieveUid 接收方uid
     * @param callback      回调
     */
    public void queryOrderStatusV2(final String orderId, final String strRecieveUid, WalletHttpCallback2<QueryOrderStatusResultInfoV2> callback) {
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            ToastUtil.show(R.string.module_ndpayment_net_work_err);
            callback.onHttpFail(new Exception(context.getString(R.string.module_ndpayment_net_work_err)));
        } else {
            final BaseStarRequest<QueryOrderStatusResultInfoV2> request = new BaseStarRequest<QueryOrderStatusResultInfoV2>() {

                @Override
                public QueryOrderStatusResultInfoV2 execute() throws Exception {
                    return request();
                }

                public QueryOrderStatusResultInfoV2 request() throws Exception {
                    // Both values are written just before the template that consumes them, keeping
                    // this call's order id in the global.
                    BaseParam.putGlobal("_orderId", orderId);
                    BaseParam.putGlobal("_recieve_uid", strRecieveUid);
                    // The order id goes into the path and the receiver uid into the recieve_uid
                    // query value; for example, orderId 42 and uid 7 give
                    // .../wallet/orders/42?recieve_uid=7.
                    return getDao().doGet("${_wallet_host}/v0.2/${_wallet_orgName}/wallet/orders/${_orderId}?recieve_uid=${_recieve_uid}", null, QueryOrderStatusResultInfoV2.class);
                }
            };
            httpExecutor.sendRequest(request, callback);
        }
    }

    /**
     * 获取订单详情
     *
     * @param orderId  订单id
     * @param callback 回调
     */
    public void getOrderDetail(final String orderId, WalletHttpCallback2<PaymentOrderDetail> callback) {
        // When offline, the callback is invoked with no toast and no null check.
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            callback.onHttpFail(new Exception(context.getString(R.string.module_ndpayment_net_work_err)));
        } else {
            final BaseStarRequest<PaymentOrderDetail> request = new BaseStarRequest<PaymentOrderDetail>() {

                @Override
                public PaymentOrderDetail execute() throws Exception {
                    return request();
                }

                public PaymentOrderDetail request() throws Exception {
                    BaseParam.putGlobal("_orderId", orderId);
                    // ApiUrls.ORDER_URL is expected to use the _orderId global set on the
                    // line above.
                    return getDao().doGet(ApiUrls.ORDER_URL, null, PaymentOrderDetail.class);
                }
            };
            // The request is sent only after the network check passes; the URL comes from ApiUrls
            // rather than an inline template.
            httpExecutor.sendRequest(request, callback);
        }
    }

    /**
     * 代付请求
     *
     * @param callback 回调
     */
    public void sendFriendPay(final PaymentFriendPayMsg msg, WalletHttpCallback2<PaymentSendFriendPayResult> callback) {
        // Like getDynamicKey, this shows no toast offline and skips the callback when it is null.
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            if (callback != null) {
                callback.onHttpFail(new Exception(context.getString(R.string.module_ndpayment_net_work_err)));
            }
        } else {
            final BaseStarRequest<PaymentSendFriendPayResult> request = new BaseStarRequest<PaymentSendFriendPayResult>() {

                @Override
                public PaymentSendFriendPayResult execute() throws Exception {
                    return request();
                }

                public PaymentSendFriendPayResult request() throws Exception {

                    // The message is posted unencrypted, without going through encryptParams.
                    return getDao().doPost(ApiUrls.PAY_FRIEND_URL, msg, null, PaymentSendFriendPayResult.class);
                }
            };
            httpExecutor.sendRequest(request, callback);
        }
    }

    /**
     * 查询汇率接口
     *
     * @param currencyNum     金额
     * @param from_currency   源货币
     * @param target_currency 目标货币
     * @param callback        回调
     */
    public void queryExchangeRate(final String currencyNum, final String from_currency, final String target_currency, WalletHttpCallback2<PaymentExchangeResultInfo> callback) {
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            ToastUtil.show(R.string.module_ndpayment_net_work_err);
            callback.onHttpFail(new Exception(context.getString(R.string.module_ndpayment_net_work_err)));
        } else {
            final BaseStarRequest<PaymentExchangeResultInfo> request = new BaseStarRequest<PaymentExchangeResultInfo>() {

                @Override
                public PaymentExchangeResultInfo execute() throws Exception {
                    return request();
                }

                public PaymentExchangeResultInfo request() throws Exception {
                    // The amount fills ${_price} in the path and the currency codes fill the from
                    // and target query values; for example, 100, CNY and USD give
                    // .../priceReal/100?from=CNY&target=USD.
                    BaseParam.putGlobal("_price", currencyNum);
                    BaseParam.putGlobal("from_currency", from_currency);
                    BaseParam.putGlobal("target_currency", target_currency);
                    return getDao().doGet("${_wallet_host}/v0.1/${_wallet_orgName}/wallet/priceReal/${_price}?from=${from_currency}&target=${target_currency}", null, PaymentExchangeResultInfo.class);
                }
            };
            httpExecutor.sendRequest(request, callback);
        }
    }

    /**
     * 查询所有货币列表，version 0.2
     *
     * @param componentId    component id
     * @param appServiceId   appservice id
     * @param callback       回调
     */
    public void queryCurrencies(final String componentId, final String appServiceId, WalletHttpCallback2<String> callback) {
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            ToastUtil.show(R.string.module_ndpayment_net_work_err);
            callback.onHttpFail(new Exception(context.getString(R.string.module_ndpayment_net_work_err)));
        } else {
            final BaseStarRequest<String> request = new BaseStarRequest<String>() {

                @Override
                public String execute() throws Exception {
                    return request();
                }

                public String request() throws Exception {
                    // These global names, component_id and app_product_service_id, differ from the
                    // _componentId and _appProductServiceId keys used by queryPayChannel.
                    BaseParam.putGlobal("component_id", componentId);
                    BaseParam.putGlobal("app_product_service_id", appServiceId);
                    // The response body is requested as a String, so parsing is left to the
                    // caller.
                    return getDao().doGet("${_wallet_host}/v0.2/${_wallet_orgName}/wallet/c/queryCurrencies?appProductServiceId=${app_product_service_id}&componentId=${component_id}", null, String.class);
                }
            };
            httpExecutor.sendRequest(request, callback);
        }
    }

    /**
     * Serializes obj to JSON, encrypts the bytes with the embedded key, and stores the Base64 text
     * as the data of a new CommonRsaData. Every step sits inside a try that catches Exception and
     * only prints it, so nothing is thrown out despite the throws clause. The caller gets null if
     * serialization fails, and an object with no data if the key check or encryption fails.
     */
    private CommonRsaData encryptParams(Object obj) throws Exception {
        String jsonStr;

        // Stays null if toJson throws, because the object is only created after serialization
        // succeeds.
        CommonRsaData ard = null;
        try {
            jsonStr = JsonUtils2.toJson(obj);
            ard = new CommonRsaData();

            // The key text, newlines included, is passed unchanged both to the MD5 check and to
            // EncryptUtils.encrypt.
            String key = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC+SJMkWLJ/NiKL6NRsIsjvdzyu\n"
                    + "avEnbv+WzsHENko5AFGshfAbmjp19AJ/iaW0Jg1xu0XeEigT4UtnkTEuho8lEgRy\n"
                    + "ULltedWgUprEGIwIHnAbJ1GJZCe3NtasaaleOPU67UkkQ9fKGXMujiCUTq1dTnd7\n"
                    + "tOosAeWrPpnOnx6gyQIDAQAB\n";

            // 校验公钥后对内容加密
            String checkMd5 = MD5.getMD5(key);
            // Encryption happens only when the key's MD5 equals this fixed digest; otherwise ard
            // is returned with its data never set.
            if ("e5dc2de2a2cc7a63d32acdcd50957bbe".equals(checkMd5)) {
                // jsonStr.getBytes() uses the platform default charset to produce the bytes that
                // are encrypted.
                byte[] encrytData = EncryptUtils.encrypt(jsonStr.getBytes(), key);
                // The encrypted bytes are Base64-encoded so that they can travel in the body as a
                // string field.
                String base64 = Base64Utils2.encode(encrytData);
                ard.setData(base64);
            }
        } catch (Exception e) {
            // The stack trace is printed and the method continues to the return, so callers must
            // handle a null or data-less result themselves.
            e.printStackTrace();
        }
        return ard;

    }

}
