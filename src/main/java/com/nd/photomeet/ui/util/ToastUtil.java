/*
 * One shared instance shows LENGTH_SHORT toasts from a string resource id or from plain text; it
 * holds no Context, so each call takes the caller's.
 */
package com.nd.photomeet.ui.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts of the photo meet screens.
 */
public final class ToastUtil {

    private static final ToastUtil INSTANCE = new ToastUtil();

    private ToastUtil() {
    }

    public static ToastUtil getInstance() {
        return INSTANCE;
    }

    public void toast(Context context, int res) {
        Toast.makeText(context, res, Toast.LENGTH_SHORT).show();
    }

    public void toast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
