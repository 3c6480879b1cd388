/*
 * Wraps each wallet server call in a request object that a shared WalletCommandHelper runs, after
 * first checking network availability with the stored Context. Each public method builds an
 * anonymous WalletStarRequest. Its execute() issues one GET or POST through getDao() and delivers
 * the typed result to the caller's WalletHttpCallback. Path and query values are not passed to the
 * DAO as arguments. They are written into the global BaseParam map just before the request, and
 * the order-status URL reads them back through ${...} placeholders. Password, payment,
 * exempt-password and withdrawal bodies go through encryptParam, which serializes to JSON,
 * encrypts with an embedded key and Base64-encodes. The password check reverses this in
 * parsePasswordCheckResult.
 */
package com.nd.sdp.star.wallet.module.api.impl;

import android.content.Context;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.wallet.cipher.CipherUtil;
import com.nd.sdp.star.wallet.module.api.WalletServerApi;
import com.nd.sdp.star.wallet.module.entity.BillNoDetailOrderItem;
import com.nd.sdp.star.wallet.module.entity.BillNoDetailResultInfo;
import com.nd.sdp.star.wallet.module.entity.CommonRsaData;
import com.nd.sdp.star.wallet.module.entity.CreateOrderRequestBean;
import com.nd.sdp.star.wallet.module.entity.GetOrderDetailRequestParam;
import com.nd.sdp.star.wallet.module.entity.LoveDonateQueryParam;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletAllGoodsInfo;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletCheckSmsCodeParam;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletExemptPwdInfo;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletFindPaymentPasswordCheckParam;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletGetDynamicKeyResultInfo;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletPaymentPasswordCheckParam;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletQueryEmoneyBalanceResultInfo;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletQueryIsSetPasswordResultInfo;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletSetttingPasswordBean;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletUpdateExemptPwdParam;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletUpdateExemptPwdResultInfo;
import com.nd.sdp.star.wallet.module.entity.PasswordCheckResult;
import com.nd.sdp.star.wallet.module.entity.PersonalDonateResultInfo;
import com.nd.sdp.star.wallet.module.entity.QueryEmoneyBalanceOldResultInfo;
import com.nd.sdp.star.wallet.module.entity.QueryOrderStatusResultInfo;
import com.nd.sdp.star.wallet.module.entity.QueryPersonalDonateAmountResultInfo;
import com.nd.sdp.star.wallet.module.entity.QueryWithrawResultInfoV02;
import com.nd.sdp.star.wallet.module.entity.WalletChargeOrderResultInfo;
import com.nd.sdp.star.wallet.module.entity.WithdrawParam;
import com.nd.sdp.star.wallet.module.widget.LoadingDialog;
import com.nd.sdp.star.wallet.sdk.entity.PayOrderParam;
import com.nd.sdp.star.wallet.sdk.entity.PayOrderResultInfo;
import com.nd.sdp.star.wallet.utils.Base64Utils;
import com.nd.sdp.star.wallet.utils.BaseParam;
import com.nd.sdp.star.wallet.utils.FastJsonUtil;
import com.nd.sdp.star.wallet.utils.NetworkUtil;
import com.nd.sdp.star.wallet.utils.URLConstants;
import com.nd.sdp.star.wallet.utils.WalletCommandHelper;
import com.nd.sdp.star.wallet.utils.WalletHttpCallback;
import com.nd.smartcan.commons.util.security.MD5;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * @Describe WalletServerApi 实现类
 */
public class WalletServerImpl implements WalletServerApi {
    /**
     * Passed to NetworkUtil.checkNetWorkState before every request and to the WalletCommandHelper
     * constructor.
     */
    private Context context;
    /**
     * Set in both constructors and shared by every request this instance issues, so the
     * loading-dialog setting applies to all of them.
     */
    private WalletCommandHelper commandHelper = null;

    /**
     * 构造函数 是否显示加载框
     */
    public WalletServerImpl(Context context, boolean showLoadingDialog) {
        // The loading-dialog flag is only forwarded to the helper; this class keeps no copy of it.
        this.context = context;
        commandHelper = new WalletCommandHelper(context, showLoadingDialog);
    }

    @Override
    public LoadingDialog getDialog() {
        // Delegates to the helper, so the dialog returned is the helper's own, not one created
        // here.
        return commandHelper.getDialog();
    }

    @Override
    public void setShowLoadingDialog(boolean showLoadingDialog) {
        // Changes the flag on the shared helper, which affects every later request made through
        // this instance.
        commandHelper.setShowLoadingDialog(showLoadingDialog);
    }

    /**
     * 构造函数
     */
    public WalletServerImpl(Context context) {
        // Same as the two-argument constructor, except the helper is built without an explicit
        // loading-dialog flag and so keeps whatever its own constructor chooses.
        this.context = context;
        commandHelper = new WalletCommandHelper(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 设置支付密码
     *
     * @param param    请求参数
     * @param callBack 回调
     */
    @Override
    public void setPayPassword(final ModuleWalletSetttingPasswordBean param, final WalletHttpCallback<Void> callBack) {
        // When the network check fails, the method returns without sending a request and without
        // calling callBack. Every request method below uses the same guard.
        if (NetworkUtil.checkNetWorkState(context)) {
            commandHelper.doHttpCommand(new WalletStarRequest() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public Void execute() throws Exception {
                    //对请求参数进行加密
                    CommonRsaData commonRsaData = encryptParam(param);
                    // The settings bean is never posted in plain form; only the encrypted
                    // CommonRsaData is. The Void result type means no response body is mapped.
                    return getDao().doPost(URLConstants.MODULE_WALLET_SET_PAY_PASSWORD, commonRsaData, null, Void.class);
                }
            }, callBack);
        }
    }

    /**
     * 查询是否设置过过密码
     *
     * @param callBack 回调
     */
    @Override
    public void queryPasswordSetStatus(final WalletHttpCallback<ModuleWalletQueryIsSetPasswordResultInfo> callBack) {
        if (NetworkUtil.checkNetWorkState(context)) {
            commandHelper.doHttpCommand(new WalletStarRequest() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public ModuleWalletQueryIsSetPasswordResultInfo execute() throws Exception {
                    // Plain GET with no body; the response is mapped straight onto the result
                    // class.
                    return getDao().doGet(URLConstants.MODULE_WALLET_QUERY_IS_SETPASSWORD_YET, null, ModuleWalletQueryIsSetPasswordResultInfo.class);
                }
            }, callBack);
        }
    }

    /**
     * 获取公钥
     *
     * @param callBack 回调
     */
    @Override
    public void getDynamicKey(final WalletHttpCallback<ModuleWalletGetDynamicKeyResultInfo> callBack) {
        if (NetworkUtil.checkNetWorkState(context)) {
            commandHelper.doHttpCommand(new WalletStarRequest() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public ModuleWalletGetDynamicKeyResultInfo execute() throws Exception {
                    // The fetched key only goes to the callback. encryptParam and
                    // parsePasswordCheckResult in this class use their own embedded key string
                    // instead.
                    return getDao().doGet(URLConstants.MODULE_WALLET_GET_DYNAMIC_KEY, null, ModuleWalletGetDynamicKeyResultInfo.class);
                }
            }, callBack);
        }
    }

    /**
     * 电子币余额
     *
     * @param callBack 回调
     */
    @Override
    public void queryEmoneyBalance(final WalletHttpCallback<ModuleWalletQueryEmoneyBalanceResultInfo> callBack) {
        if (NetworkUtil.checkNetWorkState(context)) {
            commandHelper.doHttpCommand(new WalletStarRequest() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public ModuleWalletQueryEmoneyBalanceResultInfo execute() throws Exception {

                    // Plain GET with no extra parameters; compare queryEmoneyBalanceOld, which
                    // hits a separate endpoint and result type.
                    return getDao().doGet(URLConstants.MODULE_WALLET_QUERY_EMONEY_BALANCE, null, ModuleWalletQueryEmoneyBalanceResultInfo.class);
                }
            }, callBack);
        }
    }


    /**
     * 查询订单状态
     *
     * @param callBack 是否成功回调
     */
    public void queryOrderStatus(final String orderId, final WalletHttpCallback<QueryOrderStatusResultInfo> callBack) {
        if (NetworkUtil.checkNetWorkState(context)) {
            commandHelper.doHttpCommand(new WalletStarRequest() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public QueryOrderStatusResultInfo execute() throws Exception {

                    // The key _wallet_orderId matches the ${_wallet_orderId} placeholder in the
                    // URL below, so it must be written before doGet. For example, orderId "A1"
                    // fills the last path segment as .../queryOrderStatus/A1.
                    BaseParam.putGlobal("_wallet_orderId", orderId);

                    // A literal template rather than a URLConstants entry. _wallet_host and
                    // _wallet_orgName are not set here, so they must already be in the global map.
                    return getDao().doGet("${_wallet_host}/v0.1/${_wallet_orgName}/wallet/queryOrderStatus/${_wallet_orderId}", null, QueryOrderStatusResultInfo.class);
                }
            }, callBack);
        }
    }
    /**
     * @see WalletServerApi#getAllGoods(int, int, String, WalletHttpCallback)
     */
    @Override
    public void getAllGoods(final int page, final int rows, final String productCode, final WalletHttpCallback<ModuleWalletAllGoodsInfo> callBack) {
        if (NetworkUtil.checkNetWorkState(context)) {
            commandHelper.doHttpCommand(new WalletStarRequest() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public ModuleWalletAllGoodsInfo execute() throws Exception {
                    // Paging and product code travel as globals, not arguments. They are written
                    // inside execute() immediately before doGet, and any later call that writes
                    // the same keys replaces them.
                    BaseParam.putGlobal("goodPage", page);
                    BaseParam.putGlobal("goodRows", rows);
                    BaseParam.putGlobal("product_code", productCode);
                    return getDao().doGet(URLConstants.MODUEL_WALLET_GETALL_GOODSLIST, null, ModuleWalletAllGoodsInfo.class);
                }
            }, callBack);
        }
    }

    /**
     * 创建订单
     *
     * @param param    实际参数
     * @param callBack 是否成功回调
     */
    @Override
    public void createOrder(final CreateOrderRequestBean param, final WalletHttpCallback<WalletChargeOrderResultInfo> callBack) {

        if (NetworkUtil.checkNetWorkState(context)) {
            commandHelper.doHttpCommand(new WalletStarRequest() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public WalletChargeOrderResultInfo execute() throws Exception {
                    // The order bean is posted as-is, unlike the password and payment calls, which
                    // encrypt their bodies first.
                    return getDao().doPost(URLConstants.MODULE_WALLET_CREATE_ORDER, param, null, WalletChargeOrderResultInfo.class);
                }
            }, callBack);
        }
    }

    /**
     * @see WalletServerApi#checkPaymentPassword(ModuleWalletPaymentPasswordCheckParam, WalletHttpCallback)
     */
    @Override
    public void checkPaymentPassword(final ModuleWalletPaymentPasswordCheckParam param, final WalletHttpCallback<PasswordCheckResult> callBack) {
        if (NetworkUtil.checkNetWorkState(context)) {
            commandHelper.doHttpCommand(new WalletStarRequest() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public PasswordCheckResult execute() throws Exception {
                    CommonRsaData commonRsaData = encryptParam(param);
                    // The server answer is read as a plain map, and only its "data" entry is used.
                    // That string is the Base64 ciphertext that parsePasswordCheckResult decodes
                    // and decrypts.
                    Map<String, String> resutlMap = getDao().doPost(URLConstants.MODULE_WALLET_CHECK_PAYMENT_PASSWORD, commonRsaData, null, HashMap.class);
                    String resultData = resutlMap.get("data");
                    return parsePasswordCheckResult(resultData);
                }
            }, callBack);
        }
    }

    /**
     * 解密并解析密码校验结果
     */
    private PasswordCheckResult parsePasswordCheckResult(String resultData) throws Exception {
        // Created before the digest check. If that check fails, this object is returned with none
        // of its setters called, and no exception is thrown.
        PasswordCheckResult info = new PasswordCheckResult();
        try {
            // Must be the same string encryptParam uses, since both sides of the exchange rely on
            // one key.
            String key = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC+SJMkWLJ/NiKL6NRsIsjvdzyu\navEnbv+WzsHENko5AFGshfAbmjp19AJ/iaW0Jg1xu0XeEigT4UtnkTEuho8lEgRy\nULltedWgUprEGIwIHnAbJ1GJZCe3NtasaaleOPU67UkkQ9fKGXMujiCUTq1dTnd7\ntOosAeWrPpnOnx6gyQIDAQAB\n";
            // 校验密钥未被篡改
            if ("e5dc2de2a2cc7a63d32acdcd50957bbe".equals(MD5.getMD5(key))) {
                // The start time serves only the debug log that reports how long decryption took.
                long time = System.currentTimeMillis();
                Log.d("decryptData", "======开始解密======");

                // 解密返回
                byte[] byteData = CipherUtil.decrypt(Base64Utils.decode(resultData), key);
                Log.d("decryptData", "======解密结束======时间为：" + (System.currentTimeMillis() - time));

                // Bytes become text with the platform default charset, matching the plain
                // getBytes() that encryptParam uses in the other direction.
                String jsonStrYypt = new String(byteData);

                // getInt and getBoolean throw if a field is missing or has the wrong type. That
                // exception, like a decode or decrypt failure, lands in the catch below, so all
                // five fields must be present.
                JSONObject uidDecrypt = new JSONObject(jsonStrYypt);
                info.setCurrent_wrong_times(uidDecrypt.getInt("current_wrong_times"));
                info.setLeft_times(uidDecrypt.getInt("left_times"));
                info.setRemain_time(uidDecrypt.getInt("remain_time"));
                info.setLock(uidDecrypt.getBoolean("lock"));
                info.setPass(uidDecrypt.getBoolean("pass"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The original exception is printed but not chained, so callers see only this message
            // and the callback gets the failure from execute().
            throw new Exception("密文解密失败！");
        }
        return info;
    }

    /**
     * @see WalletServerApi#findPaymentPassword(ModuleWalletFindPaymentPasswordCheckParam, WalletHttpCallback)
     */
    @Override
    public void findPaymentPassword(final ModuleWalletFindPaymentPasswordCheckParam param, final WalletHttpCallback<Void> callBack) {
        if (NetworkUtil.checkNetWorkState(context)){
        commandHelper.doHttpCommand(new WalletStarRequest() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Void execute() throws Exception {
                CommonRsaData commonRsaData = encryptParam(param);
                // Encrypted like setPayPassword; the find-password parameters are never sent in
                // plain form.
                return getDao().doPost(URLConstants.MODULE_WALLET_FIND_PAYMENT_PASSWORD, commonRsaData, null, Void.class);
            }
        }, callBack);
        }
    }

    /**
     * 检查用户输入的验证码是否正确 绑定手机号
     *
     * @param param
     * @param callBack
     */
    @Override
    public void checkBindMobileSms(final ModuleWalletCheckSmsCodeParam param, final WalletHttpCallback<Void> callBack) {
        if (NetworkUtil.checkNetWorkState(context)) {
            commandHelper.doHttpCommand(new WalletStarRequest() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public Void execute() throws Exception {
                    // Posts the SMS code parameter unencrypted; checkModifyMobileSms differs from
                    // this only in the endpoint.
                    return getDao().doPost(URLConstants.MODULE_WALLET_BIND_MOBILE_SMS_CHECK, param, null, Void.class);
                }
            }, callBack);
        }
    }

    /**
     * 检查用户输入的验证码是否正确 修改手机号
     *
     * @param param
     * @param callBack
     */
    @Override
    public void checkModifyMobileSms(final ModuleWalletCheckSmsCodeParam param, final WalletHttpCallback<Void> callBack) {
        if (NetworkUtil.checkNetWorkState(context)) {
            commandHelper.doHttpCommand(new WalletStarRequest() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public Void execute() throws Exception {
                    // Same body as checkBindMobileSms, sent to the modify-mobile endpoint instead.
                    return getDao().doPost(URLConstants.MODULE_WALLET_MODIFY_MOBILE_SMS_CHECK, param, null, Void.class);
                }
            }, callBack);
        }
    }

    /**
     * @see WalletServerApi#payConsumeOrder(PayOrderParam, WalletHttpCallback)
     */
    @Override
    public void payConsumeOrder(final PayOrderParam param, final WalletHttpCallback<PayOrderResultInfo> callBack) {
        if (NetworkUtil.checkNetWorkState(context)) {
            commandHelper.doHttpCommand(new WalletStarRequest() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public PayOrderResultInfo execute() throws Exception {
                    CommonRsaData commonRsaData = encryptParam(param);
                    // The payment parameters are encrypted before posting, and the response is
                    // mapped to PayOrderResultInfo without any decryption.
                    return getDao().doPost(URLConstants.MODULE_WALLET_PAY_CONSUME_ORDER, commonRsaData, null, PayOrderResultInfo.class);
                }
            }, callBack);
        }
    }

    /**
     *查询用户账单
     * @param param  param
     * @param callBack callBack
     */
    public void getOrderList(final GetOrderDetailRequestParam param, final WalletHttpCallback<BillNoDetailResultInfo> callBack) {
        if (NetworkUtil.checkNetWorkState(context)) {
            commandHelper.doHttpCommand(new WalletStarRequest() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public BillNoDetailResultInfo execute() throws Exception {

                    // Each of the seven filters goes into its own global key. The URL constant
                    // takes no arguments, so these globals are the only route by which the filters
                    // reach the request, and they must be set before doGet.
                    BaseParam.putGlobal("orderdetail_page", param.getPage());
                    BaseParam.putGlobal("orderdetail_rows", param.getRows());
                    BaseParam.putGlobal("orderdetail_year", param.getYear());
                    BaseParam.putGlobal("orderdetail_month", param.getMonth());
                    BaseParam.putGlobal("orderdetail_type", param.getOrderType());
                    BaseParam.putGlobal("orderdetail_operateType", param.getOperateType());
                    BaseParam.putGlobal("orderdetail_channel", param.getChannel());
                    return getDao().doGet(URLConstants.MODULE_WALLET_GET_ORDER_LIST, null, BillNoDetailResultInfo.class);
                }
            }, callBack);
        }
    }

    /**
     * 查询订单详情
     *
     * @param orderId  详情id
     * @param callBack 回调
     */
    @Override
    public void getOrderDetail(final String orderId, final WalletHttpCallback<BillNoDetailOrderItem> callBack) {
        if (NetworkUtil.checkNetWorkState(context)) {
            commandHelper.doHttpCommand(new WalletStarRequest() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public BillNoDetailOrderItem execute() throws Exception {
                    // Stored under "orderId", a different key from the "_wallet_orderId" of
                    // queryOrderStatus and the "order_Id" of verifyOrder, so each call reads only
                    // its own value.
                    BaseParam.putGlobal("orderId", orderId);
                    return getDao().doGet(URLConstants.MODULE_WALLET_GET_ORDER_DETAIL, null, BillNoDetailOrderItem.class);
                }
            }, callBack);
        }
    }


    /**
     * 获取当前免密设置
     *
     * @param mCode    编码
     * @param callBack 回调
     */
    @Override
    public void getExemptPwdConfig(final String mCode, final WalletHttpCallback<ModuleWalletExemptPwdInfo> callBack) {
        if (NetworkUtil.checkNetWorkState(context)) {
            commandHelper.doHttpCommand(new WalletStarRequest() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public ModuleWalletExemptPwdInfo execute() throws Exception {
                    // The code is stored under the global key "_code" just before the GET that
                    // depends on it.
                    BaseParam.putGlobal("_code", mCode);

                    return getDao().doGet(URLConstants.MODULE_WALLET_EXEMPT_PWD_CONFIG, null, ModuleWalletExemptPwdInfo.class);
                }
            }, callBack);
        }
    }
    /**
     * 修改免密设置
     *
     * @param param    请求参数
     * @param callBack 回调
     */
    @Override
    public void updateExemptPwdConfig(final ModuleWalletUpdateExemptPwdParam param, final WalletHttpCallback<ModuleWalletUpdateExemptPwdResultInfo> callBack) {
        if (NetworkUtil.checkNetWorkState(context)) {
            commandHelper.doHttpCommand(new WalletStarRequest() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public ModuleWalletUpdateExemptPwdResultInfo execute() throws Exception {
                    //对请求参数进行加密
                    CommonRsaData commonRsaData = encryptParam(param);
                    // The exempt-password change is sent only in encrypted form; the result object
                    // is mapped from the plain response.
                    return getDao().doPost(URLConstants.MODULE_WALLET_UPDATE_EXEMPT_PWD_CONFIG, commonRsaData, null, ModuleWalletUpdateExemptPwdResultInfo.class);
                }
            }, callBack);
        }
    }

    /**
     * 查询提现结果
     *
     * @param withDrawType 提现类型
     * @param callBack     是否成功回调
     */
    @Override
    public void queryWithdrawResult(final String withDrawType, final WalletHttpCallback<QueryWithrawResultInfoV02> callBack) {
        if (NetworkUtil.checkNetWorkState(context)) {
            commandHelper.doHttpCommand(new WalletStarRequest() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public QueryWithrawResultInfoV02 execute() throws Exception {
                    // submitWithdraw writes the same withdraw_type key, so the value present at
                    // request time is the one from whichever of the two calls wrote it last.
                    BaseParam.putGlobal("withdraw_type", withDrawType);

                    return getDao().doGet(URLConstants.MODULE_WALLET_QUERY_WITHDRAW_RESULT, null, QueryWithrawResultInfoV02.class);
                }
            }, callBack);
        }
    }

    /**
     * 验证订单
     *
     * @param orderId  订单ID
     * @param callBack 回调
     */
    @Override
    public void verifyOrder(final String orderId, final WalletHttpCallback<HashMap> callBack) {
        // A null or empty orderId skips the request entirely. As in the offline case, callBack is
        // then never invoked.
        if (NetworkUtil.checkNetWorkState(context) && orderId != null && !"".equals(orderId)) {
            // Unlike the other methods, this global is written on the calling thread before the
            // request is handed to the helper, not inside execute().
            BaseParam.putGlobal("order_Id", orderId);
            commandHelper.doHttpCommand(new WalletStarRequest() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public HashMap execute() throws Exception {
                    return getDao().doGet(URLConstants.MODULE_WALLET_VERIFY_ORDER_REQUEST, null, HashMap.class);
                }
            }, callBack);
        }

    }

    /**
     * 检测手机号是否可用
     */
    @Override
    public void checkMobile(final String area, final String number, final WalletHttpCallback<HashMap> callBack) {
        if (NetworkUtil.checkNetWorkState(context)) {
            // A local BaseParam, not the global map, carries area and number and is posted as the
            // request body. It is final because the anonymous request captures it.
            final BaseParam param = new BaseParam();
            param.put("area", area);
            param.put("number", number);

            commandHelper.doHttpCommand(new WalletStarRequest() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public HashMap execute() throws Exception {

                    return getDao().doPost(URLConstants.MODULE_WALLET_CHECK_MOBILE, param, null, HashMap.class);
                }
            }, callBack);
        }
    }

    /**
     * 提交提现
     *
     * @param withDrawType 提现类型
     * @param param        param
     * @param callBack     回调接口
     */
    @Override
    public void submitWithdraw(final String withDrawType, final WithdrawParam param, final WalletHttpCallback<Void> callBack) {

        if (NetworkUtil.checkNetWorkState(context)) {
            commandHelper.doHttpCommand(new WalletStarRequest() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public Void execute() throws Exception {
                    // The withdrawal type is placed in the globals before the body is encrypted
                    // and posted, so it is in place when doPost runs.
                    BaseParam.putGlobal("withdraw_type", withDrawType);
                    //对请求参数进行加密
                    CommonRsaData commonRsaData = encryptParam(param);
                    return getDao().doPost(URLConstants.MODULE_WALLET_QUERY_WITHDRAW_RESULT, commonRsaData, null, Void.class);
                }
            }, callBack);
        }
    }

    /**
     * 加密输入参数
     *
     * @param obj 要加密的对象
     */
    private CommonRsaData encryptParam(Object obj) throws Exception {
        // Starts as null, so if obj2json throws, null is what the caller receives.
        CommonRsaData commonRsaData = null;
        try {
            // The object is serialized to JSON first, and that text is what gets encrypted, so the
            // server sees the same field names FastJsonUtil produces.
            String jsonStr = FastJsonUtil.obj2json(obj);
            commonRsaData = new CommonRsaData();

            String key = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC+SJMkWLJ/NiKL6NRsIsjvdzyu\navEnbv+WzsHENko5AFGshfAbmjp19AJ/iaW0Jg1xu0XeEigT4UtnkTEuho8lEgRy\nULltedWgUprEGIwIHnAbJ1GJZCe3NtasaaleOPU67UkkQ9fKGXMujiCUTq1dTnd7\ntOosAeWrPpnOnx6gyQIDAQAB\n";
            // 校验密钥未被篡改
            if ("e5dc2de2a2cc7a63d32acdcd50957bbe".equals(MD5.getMD5(key))) {
                // Encrypts the JSON bytes with the embedded key. The result is Base64-encoded so
                // the ciphertext can travel as text in CommonRsaData's data field.
                byte[] byteData = CipherUtil.encrypt(jsonStr.getBytes(), key);
                String data = Base64Utils.encode(byteData);
                commonRsaData.setData(data);
            }
        } catch (Exception e) {
            // On any failure, the trace is printed and the method still returns normally. The
            // result is null if serialization failed, or otherwise an object whose data was never
            // set. Callers post whatever comes back.
            e.printStackTrace();
        }
        return commonRsaData;
    }

    /**
     * 电子币余额 旧版
     *
     * @param callBack 回调
     */
    @Override
    public void queryEmoneyBalanceOld(final WalletHttpCallback<QueryEmoneyBalanceOldResultInfo> callBack) {
        if (NetworkUtil.checkNetWorkState(context)) {
            commandHelper.doHttpCommand(new WalletStarRequest() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public QueryEmoneyBalanceOldResultInfo execute() throws Exception {

                    // Plain GET to the older balance endpoint, mapped to its own result type
                    // rather than ModuleWalletQueryEmoneyBalanceResultInfo.
                    return getDao().doGet(URLConstants.MODULE_WALLET_QUERY_EMONEY_OLD, null, QueryEmoneyBalanceOldResultInfo.class);
                }
            }, callBack);
        }
    }

    /**
     * 个人累计捐款
     *
     * @param callBack
     */
    public void queryPersonalDonateTotal(final WalletHttpCallback<QueryPersonalDonateAmountResultInfo> callBack) {
        if (NetworkUtil.checkNetWorkState(context)) {
            commandHelper.doHttpCommand(new WalletStarRequest() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public QueryPersonalDonateAmountResultInfo execute() throws Exception {
                    // Plain GET with no parameters; the total is whatever the server returns, with
                    // no processing here.
                    return getDao().doGet(URLConstants.MODULE_WALLET_LOVE_FOUNDATION_QUERY_PERSONAL_TOTAL, null, QueryPersonalDonateAmountResultInfo.class);
                }
            }, callBack);
        }
    }

    /**
     * 爱心捐赠详情查询
     *
     * @param param
     * @param callBack
     */
    public void queryLoveDonateDetails(final LoveDonateQueryParam param, final WalletHttpCallback<PersonalDonateResultInfo> callBack) {
        if (NetworkUtil.checkNetWorkState(context)) {
            commandHelper.doHttpCommand(new WalletStarRequest() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public PersonalDonateResultInfo execute() throws Exception {
                    // Filter values become globals inside execute(), immediately before the GET
                    // that relies on them.
                    BaseParam.putGlobal("love_year", param.getYear());
                    BaseParam.putGlobal("love_month", param.getMonth());
                    BaseParam.putGlobal("love_currency", param.getCurrency());
                    BaseParam.putGlobal("love_channel", param.getChannel());
                    // Page and rows are stored unchanged under the generic keys offset and limit.
                    // For example, page 3 with rows 10 gives offset=3 and limit=10, because no
                    // multiplication happens here.
                    BaseParam.putGlobal("offset", param.getPage());
                    BaseParam.putGlobal("limit", param.getRows());
                    return getDao().doGet(URLConstants.MODULE_WALLET_LOVE_FOUND_QUERY_ALLDONATE_DETAILS, null, PersonalDonateResultInfo.class);
                }
            }, callBack);
        }
    }


}
