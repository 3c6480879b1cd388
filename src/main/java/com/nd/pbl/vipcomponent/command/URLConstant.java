/*
 * URL templates for the VIP service endpoints. Each starts with a ${_url} host placeholder, and
 * some add path or query placeholders such as ${_userId}, ${_limit}, ${_offset} and ${_type}.
 */
package com.nd.pbl.vipcomponent.command;

/**
 * Used only as a holder of constants, whose fields are implicitly public static final.
 */
public interface URLConstant {
    /**
     * 获取VIP动态串
     */
    String GET_VIP_DYNAMIC_KEY = "${_url}/v0.1/vipmain/dynamickey";

    /**
     * 获取VIP信息
     */
    String GET_VIP = "${_url}/v0.1/vipmain/grade/${_userId}";

    /**
     * VIP兑换
     */
    String VIP_EXCHANGE = "${_url}/v0.1/vipmain/exchange";
    /**
     * VIP赠送礼品
     */
    String VIP_GIVING_PAGE = "${_url}/v0.1/vipmain/giving?good_id=";
    /**
     * 开通VIP页面 h5
     */
    String OPEN_VIP_PAGE = "${_url}/v0.1/vipmain/openVip";
    /**
     * 创建VIP付款
     */
    String CREATE_VIP_PAY_ORDER = "${_url}/v0.1/vipmain/sdkpay";
    /**
     * VIP升级页面
     */
    String UPGRADE_VIP_PAGE = "${_url}/v0.1/vipmain/upgrade";

    /**
     * 获取VIP礼品领取记录
     */
    String GET_VIP_GIVING_RECORD = "${_url}/v0.1/vipmain/presents?$limit=${_limit}&$offset=${_offset}&type=${_type}&$count=true";

    /**
     * 调用IM向好友发信息
     */
    String SEND_MESSAGE_TO_IM = "${_url}/v0.1/vipmain/notifications";

}
