/*
 * Turns a DaoException into text for the user. The public entry points check the context and pick
 * a default message, then hand off to the private resolver. The resolver tries these sources in
 * order: the server's own message for the out-of-service code, a string resource named after the
 * error code, a resource chosen by the transport status code, and finally the default.
 * getStrIdByName looks resources up by name at run time, so adding a matching string resource is
 * enough to give a new server code its own message.
 */
package com.nd.sdp.android.guard.error;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.android.guard.R;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 小守护错误帮助类
 *
 */
public class GuardErrorHelper {

    /**
     * Prepended to resource names so that server codes map into the guard_ string resource names.
     */
    private static final String PREFIX = "guard_";

    /**
     * Returns the server error code, or an empty string when the exception or its extra info is
     * null.
     */
    public static String getDaoExceptionErrCode(DaoException exception) {
        if (exception != null && exception.getExtraErrorInfo() != null) {
            return exception.getExtraErrorInfo().getCode();
        }
        return "";
    }

    public static String getExceptionErrorMsg(Context ctx, Exception exception) {
        // Any exception that is not a DaoException, including null, gets the common error message;
        // ctx must be non-null on this path.
        if (exception != null && exception instanceof DaoException) {
            return getDaoExceptionErrMsg(ctx, (DaoException) exception);
        } else {
            return ctx.getString(R.string.guard_common_error);
        }
    }

    public static String getDaoExceptionErrMsg(Context ctx, DaoException exception) {
        return getDaoExceptionErrMsg(ctx, exception, R.string.guard_common_error);
    }

    public static String getDaoExceptionErrMsg(Context ctx, DaoException exception, int defaultMsgRes) {
        // A null context yields an empty string, because no resource can be read without it.
        boolean isValidParams = ctx != null;
        return isValidParams ? getDaoExceptionErrMsg(ctx, exception, ctx.getString(defaultMsgRes)) : "";
    }


    /**
     * @param ctx     上下文
     * @param defaultMsg 默认显示错误消息
     */
    private static String getDaoExceptionErrMsg(Context ctx, DaoException exception, String defaultMsg) {
        if (exception != null) {
            ExtraErrorInfo extraErrorInfo = exception.getExtraErrorInfo();
            // An empty defaultMsg is replaced by the common error string for the branches below
            // that keep errMsg.
            String errMsg = TextUtils.isEmpty(defaultMsg) ? ctx.getString(R.string.guard_common_error) : defaultMsg;
            if (extraErrorInfo != null) { // 自定义错误
                String code = extraErrorInfo.getCode();
                if (GuardErrorCode.GUARD_OUT_OF_SERVICE.equals(code)) {
                    return extraErrorInfo.getMessage(); // 这个错误码直接取服务端返回的错误消息
                }
                if (!TextUtils.isEmpty(code)) {
                    // Example: the code UC/TOKEN_EXPIRED becomes uc_token_expired and then
                    // guard_uc_token_expired; GUARD/NOT_FOUND becomes guard_not_found and gets no
                    // second prefix.
                    String errorCode = code.toLowerCase().replace("/", "_");
                    StringBuilder errorMsgRes = new StringBuilder();
                    if (!errorCode.startsWith(PREFIX)) {
                        errorMsgRes.append(PREFIX);
                    }
                    errorMsgRes.append(errorCode);

                    int strId = getStrIdByName(ctx, errorMsgRes.toString());
                    // A result of 0 means no string resource has that name, so errMsg keeps its
                    // default.
                    if (strId != 0) {
                        errMsg = ctx.getString(strId);
                    }
                } else {
                    errMsg = defaultMsg;
                }
            } else {
                // With no extra info, the transport status decides the message; when status is
                // null, errMsg stays at the default chosen above.
                Status status = exception.getStatus();
                if (status != null) {
                    int code = status.getCode();

                    if (code == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED.getCode()) {
                        errMsg = ctx.getString(R.string.guard_error_get_user_activity_status);
                    } else if (code == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT.getCode()) {
                        errMsg = ctx.getString(R.string.waf_status_network_connection_timeout);
                    } else if (code == Status.CUSTOMIZE_CANCLE_BY_INTERCEPTOR.getCode()) {
                        errMsg = ctx.getString(R.string.waf_status_cancel_by_interceptor);
                    } else if (code == Status.CONNECTOR_ERROR_UNKNOWN.getCode()) {
                        errMsg = ctx.getString(R.string.waf_status_unknown_error);
                    } else {
                        // Status codes not listed above return defaultMsg exactly as given, even
                        // when it is empty.
                        errMsg = defaultMsg;
                    }
                }
            }

            return errMsg;
        }
        // A null exception returns defaultMsg unchanged.
        return defaultMsg;
    }

    /**
     * 文字标识转化成对应整形id
     *
     * @param context   上下文
     * @param strIdName 资源id文字标识
     * @return 对应id
     */
    public static int getStrIdByName(Context context, String strIdName) {
        // getIdentifier returns 0 when the app package has no string resource with that name; a
        // null context or an empty name also yields 0.
        if (context != null && !TextUtils.isEmpty(strIdName)) {
            return context.getResources().getIdentifier(strIdName, "string", context.getPackageName());
        }
        return 0;
    }
}
