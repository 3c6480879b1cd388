package com.nd.module_cloudalbum.ui.util;

import android.text.TextUtils;

import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.util.AppContextUtils;

/**
 * The message to show for a failure: the server's own message, else the given text.
 */
public final class ExceptionUtils {

    private ExceptionUtils() {
    }

    public static String getExceptionMessage(Throwable e, int defaultResId) {
        if (e instanceof ResourceException && ((ResourceException) e).getExtraErrorInfo() != null
                && !TextUtils.isEmpty(((ResourceException) e).getExtraErrorInfo().getMessage())) {
            return ((ResourceException) e).getExtraErrorInfo().getMessage();
        }
        return AppContextUtils.getContext().getString(defaultResId);
    }
}
