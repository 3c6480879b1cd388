// Stand-in: the star module's toast helper (application context).
package com.nd.sdp.star.starmodule.util;

import android.content.Context;
import android.widget.Toast;

import com.nd.smartcan.frame.util.AppContextUtils;

public final class ToastUtil {

    private ToastUtil() {
    }

    public static void show(int resId) {
        Context context = AppContextUtils.getContext();
        if (context != null) {
            Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
        }
    }

    public static void show(String text) {
        Context context = AppContextUtils.getContext();
        if (context != null && text != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
