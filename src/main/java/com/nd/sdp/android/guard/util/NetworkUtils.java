/*
 * Answers connectivity questions from the system ConnectivityManager: whether any network is
 * connected, whether Wi-Fi in particular is connected, and a 0/1/2 code for the active network's
 * type.
 */
package com.nd.sdp.android.guard.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 检测网络是否可用
 */
public class NetworkUtils {
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // True only when an active network exists and is connected.
        return info != null && info.isConnected();
    }

    /**
     * WiFi是否连接
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connectMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Asks for the Wi-Fi network directly, so it reports Wi-Fi even when another network is
        // the active one.
        NetworkInfo wifiNetInfo = connectMgr
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return wifiNetInfo.isConnected();
    }

    /**
     * 是否有网络，以及network的类型
     *
     * @return 0:网络不可用；1：WiFi可用；2：2G/3G/4G网络可用
     */
    public static int getNetworkState(Context context) {
        int state = 0;
        ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Despite its name, this holds the active network of whatever type.
        NetworkInfo wifi = conMan.getActiveNetworkInfo();
        if (wifi != null) {
            int networkType = wifi.getType();
            // Only a CONNECTED mobile or Wi-Fi network changes the result; a network still
            // connecting, or any other type, leaves 0.
            if (networkType == ConnectivityManager.TYPE_MOBILE && NetworkInfo.State.CONNECTED == wifi.getState()) {
                state = 2;
            } else if (networkType == ConnectivityManager.TYPE_WIFI && NetworkInfo.State.CONNECTED == wifi.getState()) {
                state = 1;
            }

        }
        return state;
    }

}
