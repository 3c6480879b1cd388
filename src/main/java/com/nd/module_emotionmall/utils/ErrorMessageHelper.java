/*
 * Turns a failure into text for the user, preferring the server's own words over a fixed string.
 */
package com.nd.module_emotionmall.utils;

import android.text.TextUtils;

import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.util.AppContextUtils;

/**
 * The text to show for a failure: the server's message, else the given text.
 */
public final class ErrorMessageHelper {

    private ErrorMessageHelper() {
    }

    public static String getErrorMessage(Throwable e, int defaultResId) {
        // Only a ResourceException with extra error info can carry the server's message; a null
        // throwable or any other kind falls through to the resource text.
        if (e instanceof ResourceException && ((ResourceException) e).getExtraErrorInfo() != null) {
            String message = ((ResourceException) e).getExtraErrorInfo().getMessage();
            if (!TextUtils.isEmpty(message)) {
                return message;
            }
        }
        return AppContextUtils.getContext().getString(defaultResId);
    }
}
