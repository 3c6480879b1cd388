package com.nd.module_collections.ui.utils;

import android.widget.Toast;

import com.nd.smartcan.frame.util.AppContextUtils;

/**
 * Short toasts in the application's context.
 */
public final class ToastUtils2 {

    private ToastUtils2() {
    }

    public static void show(int resId) {
        Toast.makeText(AppContextUtils.getContext(), resId, Toast.LENGTH_SHORT).show();
    }
}
