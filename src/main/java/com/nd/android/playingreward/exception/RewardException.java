/*
 * Turns failures from account and DAO calls into user-facing messages. parse wraps any other
 * exception with a message built by getDaoExceptionErrMsg, which reads the error code and status
 * from the source and looks up matching string resources. "TRADE/" and "WAF/" codes map to
 * resource names, and a network-level status can override WAF and code-less messages. Anything
 * left unresolved falls back to the generic unknown-error string.
 */
package com.nd.android.playingreward.exception;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.playingreward.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.exception.DaoException;

public class RewardException extends Exception {

    private Status mStatus;
    private ExtraErrorInfo mExtraErrorInfo;

    public Status getStatus() {
        return mStatus;
    }

    public ExtraErrorInfo getExtraErrorInfo() {
        return mExtraErrorInfo;
    }

    /**
     * Returns -1 when no status was attached, which is true of every exception built by parse.
     */
    public int getHttpCode() {
        return mStatus == null ? -1 : mStatus.getCode();
    }

    public RewardException(String message, Status status, ExtraErrorInfo extraErrorInfo) {
        super(message);
        mStatus = status;
        mExtraErrorInfo = extraErrorInfo;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private RewardException(String detailMessage, Exception sourceException, Status status, ExtraErrorInfo extraErrorInfo) {
        super(detailMessage, sourceException);
        mStatus = status;
        mExtraErrorInfo = extraErrorInfo;
    }

    public static Exception parse(Context context, Exception sourceExcep) {

        // An existing RewardException is returned as is, so parsing twice neither nests wrappers
        // nor rebuilds the message.
        if (sourceExcep instanceof RewardException) {
            return sourceExcep;
        }
        String errMsg = getDaoExceptionErrMsg(context, sourceExcep);

        // Status and extra info stay null here, so getHttpCode reports -1 for wrapped exceptions,
        // while the source remains reachable as the cause.
        Exception exception = new RewardException(errMsg, sourceExcep, null, null);

        return exception;
    }

    private static int getStringResId(Context context, String strId) {

        // Returning 0 matches what getIdentifier yields for an unknown name, so callers treat both
        // cases alike.
        if (context == null || TextUtils.isEmpty(strId)) {
            return 0;
        }

        return context.getResources()
                .getIdentifier(strId, "string", context.getPackageName());
    }

    public static String getDaoExceptionErrMsg(Context context, Exception exception) {
        Status status = null;
        ExtraErrorInfo extraErrorInfo = null;

        // Only these two types expose status and error info; any other exception leaves both null
        // and takes the generic branch below.
        if (exception instanceof AccountException) {
            status = ((AccountException) exception).getStatus();
            extraErrorInfo = ((AccountException) exception).getErrorInfo();
        } else if (exception instanceof DaoException) {
            status = ((DaoException) exception).getStatus();
            extraErrorInfo = ((DaoException) exception).getExtraErrorInfo();
        }

        String errMsg = "";

        // With error info present but an empty code, neither branch runs and the method returns an
        // empty string.
        if (extraErrorInfo != null) {

            String errorCode = extraErrorInfo.getCode();

            if (!TextUtils.isEmpty(errorCode)) {
                try {
                    int id = 0;
                    errorCode = errorCode.trim();
                    if (errorCode.startsWith("TRADE/")) {

                        // For example " TRADE/balance_low " is trimmed and looked up as string
                        // resource REWARD_BALANCE_LOW; replace acts on every occurrence, not only
                        // the prefix.
                        id = getStringResId(context, errorCode.replace("TRADE/", "REWARD_").toUpperCase());
                        if (id != 0) {
                            errMsg = context.getString(id);
                        } else {
                            errMsg = "";
                        }
                    } else if (errorCode.startsWith("WAF/")) {
                        id = getStringResId(context, errorCode.replace("WAF/", "WAF_").toUpperCase());
                        if (id != 0) {
                            errMsg = context.getString(id);
                        } else {
                            errMsg = "";
                        }
                        // For WAF codes a recognised network status replaces the looked-up text;
                        // TRADE codes never consult the status.
                        errMsg = getStatusMessage(context, status, errMsg);
                    } else {
                        errMsg = "";
                    }

                    // Unresolved or unknown-prefix codes become the unknown-error text, a colon
                    // and the trimmed code.
                    if (TextUtils.isEmpty(errMsg)) {
                        errMsg = context.getString(R.string.reward_unknow_err) + ":" + errorCode;
                    }
                } catch (Exception e) {
                    errMsg = context.getString(R.string.reward_unknow_err);
                }
            }
        } else {
            // Without error info the generic text is used unless the status is one of the four
            // network cases below.
            errMsg = context.getString(R.string.reward_unknow_err);
            errMsg = getStatusMessage(context, status, errMsg);
        }

        return errMsg;
    }

    /**
     * Leaves errMsg unchanged for a null status or any code other than connection failed, timeout,
     * interceptor cancel or connector unknown.
     */
    private static String getStatusMessage(Context context, Status status, String errMsg) {
        if (status != null) {
            int code = status.getCode();
            if (code == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED.getCode()) {
                errMsg = context.getString(R.string.waf_status_network_connection_failed);
            } else if (code == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT.getCode()) {
                errMsg = context.getString(R.string.waf_status_network_connection_timeout);
            } else if (code == Status.CUSTOMIZE_CANCLE_BY_INTERCEPTOR.getCode()) {
                errMsg = context.getString(R.string.waf_status_cancel_by_interceptor);
            } else if (code == Status.CONNECTOR_ERROR_UNKNOWN.getCode()) {
                errMsg = context.getString(R.string.waf_status_unknown_error);
            }

        }
        return errMsg;
    }
}
