package com.nd.android.store.exception;

import android.content.Context;

import com.nd.android.store.R;
import com.nd.smartcan.core.restful.ResourceException;

/**
 * A failed store command: a message to show, the server's error code and message if any, and why.
 */
public class CmdException extends Exception {

    private final String mServerCode;
    private final String mServerMessage;
    private final ErrorCode mErrorCode;

    public CmdException(String message, String serverCode, String serverMessage, ErrorCode errorCode) {
        super(message);
        mServerCode = serverCode;
        mServerMessage = serverMessage;
        mErrorCode = errorCode;
    }

    public String getServerCode() {
        return mServerCode;
    }

    public String getServerMessage() {
        return mServerMessage;
    }

    public ErrorCode getErrorCode() {
        return mErrorCode;
    }

    /** Wraps any failure; a server error keeps the server's code and message. */
    public static CmdException parse(Context context, Exception e) {
        if (e instanceof CmdException) {
            return (CmdException) e;
        }
        if (e instanceof ResourceException && ((ResourceException) e).getExtraErrorInfo() != null) {
            String code = ((ResourceException) e).getExtraErrorInfo().getCode();
            String message = ((ResourceException) e).getExtraErrorInfo().getMessage();
            return new CmdException(message != null ? message : e.getMessage(), code, message, ErrorCode.SERVER_ERROR);
        }
        String message = e.getMessage() != null ? e.getMessage() : context.getString(R.string.store_network_unavailable);
        return new CmdException(message, null, null, ErrorCode.UNKNOWN);
    }
}
