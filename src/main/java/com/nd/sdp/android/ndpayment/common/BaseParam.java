/*
 * A string-keyed map of request arguments, with static helpers that bind, read and remove
 * process-wide arguments in GlobalHttpConfig. getGlobalParam fills those global arguments from the
 * PaymentEnv singleton and the current account.
 */
package com.nd.sdp.android.ndpayment.common;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;

import java.util.HashMap;

public class BaseParam extends HashMap<String,Object>{
    public static final String SERVICE_WALLET_HOST = "_wallet_host";
    public static final String SERVICE_WALLET_UPDATE_CERT_HOST = "_wallet_cert";
    public static final String APP_NAME = "_wallet_appname";
    public static final String ORG_NAME = "_wallet_orgName";
    @Deprecated
    public static final String USER_ID = "_wallet_userId";

    public static void putGlobal(String strKey, Object objValue){
        GlobalHttpConfig.bindArgument(strKey, objValue);
    }

    public static Object getGlobal(String strKey){
        return GlobalHttpConfig.getArgument(strKey);
    }

    public static void removeGlobal(String strKey){
        GlobalHttpConfig.unBindArgument(strKey);
    }

    /**
     * Reads args as key/value pairs, so ("a", 1, "b", 2) gives {a=1, b=2}. A trailing unpaired key
     * is dropped, so ("a", 1, "b") gives {a=1}, and null or a single argument leaves the map
     * empty. Keys go through String.valueOf, so a null key becomes "null".
     */
    public BaseParam(Object... args) {
        if (null != args && 1 < args.length) {
            for (int i = 1; i < args.length; i += 2) {
                put(String.valueOf(args[i - 1]), args[i]);
            }
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    /**
     * Binds the host, app name, org name, cert host and user id globally; PaymentEnv.getInstance
     * loads the payment config here if no instance exists yet.
     */
    public static void getGlobalParam() {
        BaseParam.putGlobal(BaseParam.SERVICE_WALLET_HOST,
                PaymentEnv.getInstance().getWalletHost());
        BaseParam.putGlobal(BaseParam.APP_NAME,"wallet");
        BaseParam.putGlobal(BaseParam.ORG_NAME,"appname");
        BaseParam.putGlobal(BaseParam.SERVICE_WALLET_UPDATE_CERT_HOST,
                PaymentEnv.getInstance().getCertHost());
        BaseParam.putGlobal(USER_ID,
                UCManager.getInstance().getCurrentUserId());
    }
}
