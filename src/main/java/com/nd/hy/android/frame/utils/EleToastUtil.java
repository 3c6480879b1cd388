/*
 * Shows short toasts, either a given message or the stock "component not exist" string.
 */
package com.nd.hy.android.frame.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.hy.android.frame.R;

/**
 * 提示：组件不存在等
 */
public final class EleToastUtil {

    private EleToastUtil() {
    }

    /**
     * 提示功能暂不可用（组件不存在）
     */
    public static void showToast(Context context) {
        if (context != null) {
            // With no message, the string resource is used.
            showToast(context, context.getString(R.string.ele_frame_component_not_exist));
        }
    }

    public static void showToast(Context context, String message) {
        if (context != null && !TextUtils.isEmpty(message)) {
            // The application context is used so the toast does not keep hold of the calling
            // activity.
            Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
