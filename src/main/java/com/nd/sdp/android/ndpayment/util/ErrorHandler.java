/*
 * Shows an exception's message as a short toast, or a generic network error text when there is no
 * message.
 */
package com.nd.sdp.android.ndpayment.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.sdp.android.ndpayment.R;

/** Shows a request failure to the user. */
public class ErrorHandler {

    private ErrorHandler() {
    }

    public static String getErrorMessage(Exception e) {
        // A null exception gives "". A non-null one may still give null when it carries no
        // message.
        return e == null ? "" : e.getMessage();
    }

    public static void showError(Context context, Exception e) {
        String msg = getErrorMessage(e);
        // A null or empty message falls back to the network error string.
        Toast.makeText(context, TextUtils.isEmpty(msg) ? context.getString(R.string.module_ndpayment_net_work_err) : msg,
                Toast.LENGTH_SHORT).show();
    }

    public static void handleError(Context context, Exception e) {
        showError(context, e);
    }
}
