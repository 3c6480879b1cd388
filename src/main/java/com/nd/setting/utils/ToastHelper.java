/*
 * Process-wide singleton tracking whether the settings module has started; destroy cancels any
 * toast it holds, drops it and marks the helper uninitialised again.
 */
package com.nd.setting.utils;

import android.widget.Toast;

/**
 * 设置模块的提示：组件启动后可用，组件销毁时收起正在显示的提示
 */
public final class ToastHelper {
    private static final ToastHelper INSTANCE = new ToastHelper();

    private Toast mToast;
    private boolean mInited;

    private ToastHelper() {
    }

    public static ToastHelper getInstance() {
        return INSTANCE;
    }

    public void init() {
        mInited = true;
    }

    public void destroy() {
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
        mInited = false;
    }
}
