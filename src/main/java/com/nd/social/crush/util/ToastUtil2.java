/*
 * Shows short toasts from a resource id or a plain message, or a toast with a chosen duration.
 */
package com.nd.social.crush.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtil2 {
    /**
     * getText keeps any styling in the resource.
     */
    public static void showToastResId(Context context, int resId) {
        showToastWithDuration(context, context.getResources().getText(resId), Toast.LENGTH_SHORT);
    }

    public static void showToastWithDuration(Context context, CharSequence msg, int duration) {
        Toast.makeText(context, msg, duration).show();
    }

    public static void showToastMessage(Context context, String msg) {
        // A null or empty message shows nothing, unlike showToastWithDuration, which shows
        // whatever it is given.
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
