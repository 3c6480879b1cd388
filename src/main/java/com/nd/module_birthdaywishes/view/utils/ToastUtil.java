/*
 * Shows short toasts from a string resource or a text, doing nothing for a null context. The
 * one-argument form uses the application context from AppFactory.
 */
package com.nd.module_birthdaywishes.view.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * Short toasts; without a context the application's is used.
 */
public final class ToastUtil {

    private ToastUtil() {
    }

    public static void display(int resId) {
        display(AppFactory.instance().getApplicationContext(), resId);
    }

    public static void display(Context context, int resId) {
        if (context != null) {
            Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
        }
    }

    public static void display(Context context, String text) {
        // Null or empty text shows nothing.
        if (context != null && !TextUtils.isEmpty(text)) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
