/*
 * Turns a DaoException into an error code string or a message for the user. getErrorMessage gets
 * the application context from AppFactory and, when it is available, resolves a message. An
 * out-of-service code yields the server's own text, and other codes map to string resources named
 * after the code. Errors without extra info fall back to messages based on the network status.
 * Anything unmatched yields the common error text.
 */
package com.nd.sdp.android.ndvote.module;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.nd.sdp.android.ndvote.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.exception.DaoException;

public class ErrorMessages {

    /**
     * Returns an empty string when the exception or its extra info is null.
     */
    public static String getErrorCode(DaoException e) {
        String code = "";

        if (e != null && e instanceof DaoException) {
            ExtraErrorInfo errInfo = e.getExtraErrorInfo();
            if (errInfo != null) {
                code = errInfo.getCode();
            }
        }
        return code;
    }

    /**
     * Returns an empty string when no application context can be obtained.
     */
    public static String getErrorMessage(DaoException e) {
        return getErrorMessageById(e, R.string.NDVOTE_COMMON_ERROR);
    }

    private static String getErrorMessageById(DaoException e, int defaultMsgId) {
        String errMsg = "";

        Context ctx = getAppContext();
        if (ctx != null) {
            String defaultMsg = ctx.getString(defaultMsgId);
            errMsg = buildErrorMessage(ctx, e, defaultMsg);
        }

        return errMsg;
    }

    /**
     * 检查错误码，返回对应的错误描述信息
     */
	private static String buildErrorMessage(Context ctx, DaoException e, String defaultMsg) {
        // A null exception returns defaultMsg unchanged.
        String errMsg = defaultMsg;

        if (e != null) {
            ExtraErrorInfo errorInfo = e.getExtraErrorInfo();

            // Once an exception exists, the fallback becomes the common error text, which is what
            // codes without a matching resource end up showing.
            errMsg = ctx.getString(R.string.NDVOTE_COMMON_ERROR);
            if (errorInfo != null) {
                String code = errorInfo.getCode();
                // For this code the server's message is shown as is, and no resource is looked up.
                if ("VOTE/OUT_OF_SERVICE".equals(code)) {
                    return errorInfo.getMessage();
                }

                if (!TextUtils.isEmpty(code)) {
		    		// Slashes become underscores to form a resource name, e.g. code VOTE/NOT_FOUND
		    		// looks up NDVOTE_VOTE_NOT_FOUND; if that resource is missing, the common
		    		// error text stays.
		    		String errorCode = code.replace("/", "_");
                    int resId = getStringResourceId(ctx, "NDVOTE_" + errorCode);
                    if (resId != 0) {
                        errMsg = ctx.getString(resId);
                    }
                } else {
                    errMsg = defaultMsg;
                }
            } else {
                // Without extra info the transport status decides, and status codes not listed
                // below use defaultMsg.
                Status status = e.getStatus();
                int code = status.getCode();
                if (code == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED.getCode()) {
                    errMsg = ctx.getString(R.string.waf_status_network_connection_failed);
                } else if (code == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT.getCode()) {
                    errMsg = ctx.getString(R.string.waf_status_network_connection_timeout);
                } else if (code == Status.CUSTOMIZE_CANCLE_BY_INTERCEPTOR.getCode()) {
                    errMsg = ctx.getString(R.string.waf_status_cancel_by_interceptor);
                } else if (code == Status.CONNECTOR_ERROR_UNKNOWN.getCode()) {
                    errMsg = ctx.getString(R.string.waf_status_unknown_error);
                } else {
                    errMsg = defaultMsg;
                }
            }
        }

        return errMsg;
    }

    /**
     * Returns 0 for a null context, an empty name, or a name with no string resource in the app's
     * package.
     */
    public static int getStringResourceId(Context ctx, String resIdName) {
        if (ctx == null || TextUtils.isEmpty(resIdName)) {
            return 0;
        }

        Resources res = ctx.getResources();
        return res.getIdentifier(resIdName, "string", ctx.getPackageName());
    }

    /**
     * Any failure while getting AppFactory or its context is swallowed and yields null.
     */
    private static Context getAppContext() {
        Context context = null;
        try {
            AppFactory af = AppFactory.instance();
            context = af.getApplicationContext();
        } catch (Exception e) {
        }
        return context;
    }
}
