package com.nd.sdp.star.wallet.utils;

import com.nd.sdp.star.wallet.R;
import com.nd.smartcan.appfactory.AppFactory;

/** Values the wallet keeps for the whole process: the name of its e-money. */
public class GlobalVariables {

    private static final GlobalVariables INSTANCE = new GlobalVariables();

    private String wallet_emoney_name;

    public static GlobalVariables getInstance() {
        return INSTANCE;
    }

    /** The e-money name: the app's name for it (module_wallet_emoney_name). */
    public String getWallet_emoney_name() {
        if (wallet_emoney_name == null) {
            wallet_emoney_name = AppFactory.instance().getApplicationContext().getString(R.string.module_wallet_emoney_name);
        }
        return wallet_emoney_name;
    }
}
