/*
 * Reports whether the device has a connected active network.
 */
package com.nd.social.crush.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public final class NetworkUtils2 {

    private NetworkUtils2() {
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A missing connectivity service and the absence of an active network both count as
        // offline.
        return info != null && info.isConnected();
    }
}
