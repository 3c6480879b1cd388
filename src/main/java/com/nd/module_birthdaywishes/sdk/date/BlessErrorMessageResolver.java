package com.nd.module_birthdaywishes.sdk.date;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_birthdaywishes.R;
import com.nd.module_birthdaywishes.rbac.exception.RBACPermissionException;
import com.nd.smartcan.core.restful.ResourceException;

/**
 * Turns a failure into the text to show: a permission failure into the RBAC text, a server error
 * into the server's message, anything else into its own message or the given default.
 */
public final class BlessErrorMessageResolver {

    private BlessErrorMessageResolver() {
    }

    public static String getErrorMessage(Context context, Throwable e) {
        if (e == null) {
            return null;
        }
        if (e instanceof RBACPermissionException) {
            return context.getString(R.string.birthdaywishes_rbac_error);
        }
        if (e instanceof ResourceException && ((ResourceException) e).getStatus() != null) {
            String message = ((ResourceException) e).getStatus().getDescription();
            if (!TextUtils.isEmpty(message)) {
                return message;
            }
        }
        return e.getMessage();
    }

    public static String getErrorMessage(Context context, Throwable e, int defaultResId) {
        String message = getErrorMessage(context, e);
        return TextUtils.isEmpty(message) ? context.getString(defaultResId) : message;
    }
}
