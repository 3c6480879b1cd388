package com.nd.sdp.star.wallet.utils;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;

/** The wallet server's certificate last fetched, kept in the app's settings. */
public class WalletCertDealingHelper {

    private static final String PREFS = "wallet_cert";

    public static String getStoredCert() {
        Context context = AppFactory.instance().getApplicationContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("cert", null);
    }
}
