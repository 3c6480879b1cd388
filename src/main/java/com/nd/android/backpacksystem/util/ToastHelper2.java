/*
 * Shows short toasts. show behaves like showToast, and showMessage takes text instead of a
 * resource id. Callers off the main thread post to it first, as openGiftBagStatic does.
 */
package com.nd.android.backpacksystem.util;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper2 {

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int resId) {
        showToast(context, resId);
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
