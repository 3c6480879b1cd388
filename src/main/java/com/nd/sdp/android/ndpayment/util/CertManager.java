/*
 * Holds the wallet server's certificate in two forms: a cached copy in private shared preferences
 * and a fresh download. A caller runs updateCert to fetch the certificate text and gets it through
 * its callback. Nothing here stores the download, so to cache it the caller must pass it to
 * saveCert. getCachedCert then returns it on later runs.
 */
package com.nd.sdp.android.ndpayment.util;

import android.content.Context;

import com.nd.sdp.android.ndpayment.common.ApiUrls;
import com.nd.sdp.android.ndpayment.common.BaseParam;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.dao.StarCommandHelper;
import com.nd.sdp.star.starmodule.dao.StarRequest;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * The wallet server's certificate: the one last fetched (kept in the app's settings), and a
 * fresh one from the wallet's resource address.
 */
public class CertManager {

    private static final String PREFS = "ndpayment_cert";
    private static final String KEY_CERT = "cert";

    public static String getCachedCert() {
        Context context = AppFactory.instance().getApplicationContext();
        // Returns null when there is no application context, or when no certificate has been saved
        // yet.
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_CERT, null);
    }

    public static void saveCert(String cert) {
        Context context = AppFactory.instance().getApplicationContext();
        if (context != null) {
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background. With no context, the certificate is silently not saved.
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_CERT, cert).apply();
        }
    }

    public static void updateCert(StarCallBack<String> callback) {
        StarCommandHelper.doHttpCommand(new StarRequest<String>() {
            @Override
            public String execute() throws Exception {
                BaseParam.getGlobalParam();
                // Sends a GET to the certificate address with no parameters. The response body
                // comes back as a plain string, and the helper hands it to the callback.
                return getDao().doGet(ApiUrls.CERT_URL, null, String.class);
            }
        }, callback);
    }
}
