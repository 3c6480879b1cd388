package com.nd.android.store.exception;

import android.content.Context;

import com.nd.android.store.R;
import com.nd.smartcan.core.restful.ResourceException;

/**
 * A failed store command and the message to show (the server's message for a server error).
 */
public class CmdException extends Exception {

    public CmdException(String message, String serverCode, String serverMessage, ErrorCode errorCode) {
        super(message);
    }

    /** Wraps any failure; a server error keeps the server's message. */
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
