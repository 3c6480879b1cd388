package com.nd.module_im.common.utils;

import android.content.Context;

/**
 * Small helpers of the IM module.
 */
public final class CommonUtils {

    private CommonUtils() {
    }

    public static void displayToast(Context context, String text) {
        ToastUtils.display(context, text);
    }

    /**
     * The length of a text in units: a character of the ASCII range counts one, any other
     * (Chinese and the like) two.
     */
    public static int checkTextLength(CharSequence text) {
        int length = 0;
        for (int i = 0; i < text.length(); i++) {
            length += text.charAt(i) < 128 ? 1 : 2;
        }
        return length;
    }
}
