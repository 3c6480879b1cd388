package com.nd.sdp.android.inviting.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示
 */
public final class ToastUtil {

    private ToastUtil() {
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
