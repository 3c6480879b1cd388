/*
 * Collects the endpoint templates for the wallet, user-center, certificate and love-fund services
 * as strings with ${name} placeholders. Host, org, app name and user id placeholders use the same
 * key names as the global arguments bound in BaseParam, while names such as ${orderId},
 * ${goodPage} or ${offset} are not among those global keys. Only MODULE_WALLET_QUERY_ORDER_STATUS
 * is final, so any other template can be reassigned at runtime, which changes the URL for every
 * later reader. Several templates share a path and differ only in API version, such as the v0.1
 * and v0.2 withdraw endpoints, and the two E-money withdraw templates are identical strings.
 */
package com.nd.sdp.star.wallet.utils;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 通信请求参数
 */
public class URLConstants {
    //订单状态获取
    public static final String MODULE_WALLET_QUERY_ORDER_STATUS = "${_wallet_host}/v0.1/${_wallet_orgName}/wallet/queryOrderStatus/${_wallet_orderId}";

    /** 根据用户的ID, 获取绑定手机号*/
    public static String MODULE_WALLET_GET_USER_BIND_MOBILE = "${_wallet_uc}/v0.93/users/${_wallet_userId}/mobile";

    /** 发送短信验证码**/
    public static String MODULE_WALLET_SEND_SMS_CODE_TO_BIND_MOBILE = "${_wallet_uc}/v0.93/users/${_wallet_userId}/smses";

    /** 设置支付密码 请求参数*/
    public static String MODULE_WALLET_SET_PAY_PASSWORD = "${_wallet_host}/v0.1/${_wallet_orgName}/${_wallet_appname}/setPassword";

    /** 查询支付密码是否已经设置参数*/
    public static String MODULE_WALLET_QUERY_IS_SETPASSWORD_YET = "${_wallet_host}/v0.1/${_wallet_orgName}/${_wallet_appname}/${_wallet_userId}/passwordstatus";

    /** 动态密码串*/
    public static String MODULE_WALLET_GET_DYNAMIC_KEY = "${_wallet_host}/v0.1/${_wallet_orgName}/${_wallet_appname}/dynamickey";

    /** 查询当前用户的e币余额*/
    public static String MODULE_WALLET_QUERY_EMONEY_BALANCE = "${_wallet_host}/v0.1/${_wallet_orgName}/${_wallet_appname}/currencies/balance?code=&$count=true";

    /**老的查询e币余额接口*/
    public static String MODULE_WALLET_QUERY_EMONEY_OLD = "${_wallet_host}/v0.1/${_wallet_orgName}/${_wallet_appname}/${_wallet_userId}/emoney";

    /** 获取特定道具列表 参数*/
    public static String MODUEL_WALLET_GETALL_GOODSLIST = "${_wallet_host}/v0.1/${_wallet_orgName}/${_wallet_appname}/good/list/${product_code}?page=${goodPage}&rows=${goodRows}";

    /** 创建订单详情 */
    public static String MODULE_WALLET_CREATE_ORDER = "${_wallet_host}/v0.1/${_wallet_orgName}/${_wallet_appname}/sdkpay";

    /*支付相关*/
    /**检验支付密码是否正确*/
    public static String MODULE_WALLET_CHECK_PAYMENT_PASSWORD = "${_wallet_host}/v0.2/${_wallet_orgName}/${_wallet_appname}/verifyPassword";

    /** 忘记支付密码, 获取短信验证码 */
    public static String MODULE_WALLET_FIND_PAYMENT_PASSWORD = "${_wallet_host}/v0.1/${_wallet_orgName}/${_wallet_appname}/resetPasswordCheck";

    /** 绑定手机接口**/
    public static String MODULE_WALLET_BIND_MOBILE_SMS_CHECK = "${_wallet_host}/v0.1/${_wallet_orgName}/${_wallet_appname}/${_wallet_userId}/bindMobile";

    /** 修改手机接口**/
    public static String MODULE_WALLET_MODIFY_MOBILE_SMS_CHECK = "${_wallet_host}/v0.1/${_wallet_orgName}/${_wallet_appname}/${_wallet_userId}/modifyMobile";

    /** 消费订单接口(快速支付) */
    public static String MODULE_WALLET_PAY_CONSUME_ORDER = "${_wallet_host}/v0.1/${_wallet_orgName}/${_wallet_appname}/payOrder";

    /** 获取订单列表 */
    public static String MODULE_WALLET_GET_ORDER_LIST = "${_wallet_host}/v0.3/${_wallet_orgName}/${_wallet_appname}/${_wallet_userId}/orderlist?page=${orderdetail_page}&rows=${orderdetail_rows}&year=${orderdetail_year}&month=${orderdetail_month}&orderType=${orderdetail_type}&operateType=${orderdetail_operateType}&channel=${orderdetail_channel}";

    /** 获取单笔订单详细信息 */
    public static String MODULE_WALLET_GET_ORDER_DETAIL = "${_wallet_host}/v0.3/${_wallet_orgName}/${_wallet_appname}/order/${orderId}";

    /** 查询免输密码配置接口 */
    public static String MODULE_WALLET_EXEMPT_PWD_CONFIG = "${_wallet_host}/v0.1/${_wallet_orgName}/wallet/${_wallet_userId}/exemptPwdConfig?code=${_code}";

    /** 更新免输密码配置接口 */
    public static String MODULE_WALLET_UPDATE_EXEMPT_PWD_CONFIG = "${_wallet_host}/v0.1/${_wallet_orgName}/wallet/updateExemptPwdConfig";

    /** 协议页具体内容接口 */
    public static String MODULE_WALLET_GET_PROTOCOL_PAGE = "${_wallet_host}/v0.1/${_wallet_orgName}/wallet/protocol";

    /** 手机号校验 */
    public static String MODULE_WALLET_CHECK_MOBILE = "${_wallet_host}/v0.1/${_wallet_orgName}/wallet/checkMobile";

    /** 根据订单号获取支付渠道 */
    public static String MODULE_WALLET_QUERY_ORDER_PAYCHANNELS = "${_wallet_host}/v0.1/${_wallet_orgName}/wallet/queryPayChannel/${orderId}";

    /** 根据用户的ID, 提现结果查询*/
    public static String MODULE_WALLET_QUERY_WITHDRAW_RESULT = "${_wallet_host}/v0.2/${_wallet_orgName}/wallet/${_wallet_userId}/withdraw/${withdraw_type}";

    /** 根据用户的ID, 提现结果查询(E币)*/
    public static String MODULE_WALLET_QUERY_WITHDRAW_RESULT_FOR_EMONEY = "${_wallet_host}/v0.1/${_wallet_orgName}/wallet/${_wallet_userId}/withdraw/${withdraw_type}";

    /**提现请求(E币) */
    public static String MODULE_WALLET_WITHDRAW_REQUEST_FOR_EMONEY =  "${_wallet_host}/v0.1/${_wallet_orgName}/wallet/${_wallet_userId}/withdraw/${withdraw_type}";
    /**提现请求 */
    public static String MODULE_WALLET_WITHDRAW_REQUEST =  "${_wallet_host}/v0.2/${_wallet_orgName}/wallet/${_wallet_userId}/withdraw/${withdraw_type}";

    /* 订单查询接口*/
    public static String MODULE_WALLET_VERIFY_ORDER_REQUEST = "${_wallet_host}/v0.1/${_wallet_orgName}/wallet/c/${order_Id}/queryOrder?enable99SDK=1&serviceId=default";

    /* 从钱包服务器获取证书文件接口*/
    public static String MODULE_WALLET_CA_PUBLIC_KEY_REQUEST = "${_wallet_cert}/v0.2/${_wallet_orgName}/wallet/getresdata";

    /* 查用户爱心基金总金额*/
    public static String MODULE_WALLET_LOVE_FOUNDATION_QUERY_PERSONAL_TOTAL = "${_lovefund_host}/v0.1/${_wallet_orgName}/wallet/${_wallet_userId}/lovefund/totalamount";

    // 查用户点滴善举详情
    public static String MODULE_WALLET_LOVE_FOUND_QUERY_ALLDONATE_DETAILS = "${_lovefund_host}/v0.1/${_wallet_orgName}/wallet/${_wallet_userId}/lovefund/detail?$offset=${offset}&$limit=${limit}&$count=true&year=${love_year}&month=${love_month}&currency=${love_currency}&channel=${love_channel}";

    /**
     * Holds no state, since every template is static and can be read without an instance.
     */
    public URLConstants() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
