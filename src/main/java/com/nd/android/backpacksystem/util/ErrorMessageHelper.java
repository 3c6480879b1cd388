package com.nd.android.backpacksystem.util;

import android.content.Context;

import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.frame.exception.DaoException;

public class ErrorMessageHelper {

    /** The server's message for the error, or null when it sent none. */
    public static String getErrorMessage(Context context, DaoException e) {
        ExtraErrorInfo info = e.getExtraErrorInfo();
        return info != null ? info.getMessage() : null;
    }
}
