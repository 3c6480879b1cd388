/*
 * Shows short toasts for the IM screens, from text or from a string resource.
 */
package com.nd.module_im.common.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts of the IM module.
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void display(Context context, String text) {
        // Null or empty text shows no toast; the resource form has no such check.
        if (!TextUtils.isEmpty(text)) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    public static void display(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
