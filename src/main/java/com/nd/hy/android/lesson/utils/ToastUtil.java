package com.nd.hy.android.lesson.utils;

import android.widget.Toast;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;

public class ToastUtil {

    public static void showSignToast(int resId) {
        Toast.makeText(AppContextUtil.getContext(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void showSignToast(String text) {
        Toast.makeText(AppContextUtil.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
