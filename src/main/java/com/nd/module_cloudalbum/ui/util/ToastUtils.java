/*
 * Shows a string resource as a short toast, using the caller's context.
 */
package com.nd.module_cloudalbum.ui.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts of the album module.
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void display(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
