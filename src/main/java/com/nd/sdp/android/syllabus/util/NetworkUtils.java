/*
 * Reports the network as available whenever ConnectivityManager returns an active NetworkInfo.
 * Only a null answer gives false.
 */
package com.nd.sdp.android.syllabus.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nd.sdp.imapp.fix.Hack;

public class NetworkUtils {
    public NetworkUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }



    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null;

    }
}
