/*
 * Shows a string resource as a short toast using the application context from AppFactory, so
 * callers need no Context of their own.
 */
package com.nd.module_collections.ui.utils;

import android.widget.Toast;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * Short toasts with the application's context.
 */
public final class ToastUtils2 {

    private ToastUtils2() {
    }

    public static void show(int resId) {
        Toast.makeText(AppFactory.instance().getApplicationContext(), resId, Toast.LENGTH_SHORT).show();
    }
}
