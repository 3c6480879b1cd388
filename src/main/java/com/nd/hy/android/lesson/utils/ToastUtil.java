/*
 * Shows short toasts through the application context, so a caller needs no activity; one overload
 * takes a string resource id, the other ready text.
 */
package com.nd.hy.android.lesson.utils;

import android.widget.Toast;

import com.nd.smartcan.frame.util.AppContextUtils;

/**
 * Short messages of the course screens.
 */
public class ToastUtil {
    public static void showSignToast(int resId) {
        Toast.makeText(AppContextUtils.getContext(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void showSignToast(String text) {
        Toast.makeText(AppContextUtils.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
