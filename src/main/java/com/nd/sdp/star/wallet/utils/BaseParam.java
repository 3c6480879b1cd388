/*
 * Builds request parameter maps and manages process-wide HTTP arguments through GlobalHttpConfig.
 * The constant keys match the placeholder names used in URLConstants templates, so ${_wallet_host}
 * there corresponds to SERVICE_WALLET_HOST here. getGlobalParam reads the current hosts from
 * WalletEnv and the user id from UserAccount and binds them along with fixed app and org names, so
 * later changes to those sources are picked up only when it is called again.
 */
package com.nd.sdp.star.wallet.utils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.wallet.base.UserAccount;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;

import java.util.HashMap;

/**
 * 所有HTTP请求的基类
 */
@SuppressWarnings("serial")
public class BaseParam extends HashMap<String, Object>{
    public final static String SERVICE_WALLET_HOST = "_wallet_host";
    public final static String SERVICE_WALLET_UPDATE_CERT_HOST = "_wallet_cert";
    public final static String SERVICE_UC = "_wallet_uc";
    public final static String SERVICE_LOVEFUND_HOST = "_lovefund_host";
    public final static String APP_NAME = "_wallet_appname";
    public final static String ORG_NAME = "_wallet_orgName";
    @Deprecated
    public final static String USER_ID = "_wallet_userId";

    public static void putGlobal(String key, Object value) {
        GlobalHttpConfig.bindArgument(key, value);
    }

    public static Object getGlobal(String key) {
        return GlobalHttpConfig.getArgument(key);
    }

    public static void removeGlobal(String key) {
        GlobalHttpConfig.unBindArgument(key);
    }

    /**
     * Reads the varargs as key/value pairs, key first: ("page", 1, "rows", 20) yields {page=1,
     * rows=20}. A trailing unpaired element is dropped, a repeated key keeps the later value, and
     * keys pass through String.valueOf, so a null key becomes the string "null".
     */
    public BaseParam(Object ... values) {
        if (values != null && values.length >= 2) {
            for (int i = 1; i < values.length; i+=2) {
                put(String.valueOf(values[i-1]) , values[i]);
            }
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void getGlobalParam(){
        putGlobal(BaseParam.APP_NAME, "wallet");
        putGlobal(BaseParam.SERVICE_UC, WalletEnv.getInstance().getmWalletUcHost());
        putGlobal(BaseParam.SERVICE_WALLET_HOST, WalletEnv.getInstance().getmWalletHost());
        putGlobal(BaseParam.SERVICE_WALLET_UPDATE_CERT_HOST, WalletEnv.getInstance().getUpdateCertHost());
        putGlobal(BaseParam.SERVICE_LOVEFUND_HOST, WalletEnv.getInstance().getmWalletLoveFundHost());
        putGlobal(BaseParam.ORG_NAME, "appname");
        putGlobal(BaseParam.USER_ID, UserAccount.getUserId());
    }


}
