/*
 * Holds URL templates for the wallet order, friend-pay and certificate endpoints; their host, org
 * and app placeholders use the same key names that BaseParam binds through putGlobal.
 */
package com.nd.sdp.android.ndpayment.common;

import com.nd.sdp.imapp.fix.Hack;

public class ApiUrls {

    public static String ORDER_URL = "${_wallet_host}/v0.3/${_wallet_orgName}/${_wallet_appname}/order/${_orderId}";
    public static String PAY_FRIEND_URL = "${_wallet_host}/v0.1/${_wallet_orgName}/wallet/orders/actions/pay_friend";
    public static String CERT_URL = "${_wallet_cert}/v0.2/${_wallet_orgName}/wallet/getresdata";

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
