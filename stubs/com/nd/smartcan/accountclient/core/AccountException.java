// Stand-in: the sign-in service's failure, with the status and server error body of the request
// that failed (when one did).
package com.nd.smartcan.accountclient.core;

import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.Status;

public class AccountException extends Exception {

    private Status mStatus;
    private ExtraErrorInfo mErrorInfo;

    public AccountException(String message) {
        super(message);
    }

    public AccountException(String message, Throwable cause) {
        super(message, cause);
        if (cause instanceof ResourceException) {
            mStatus = ((ResourceException) cause).getStatus();
            mErrorInfo = ((ResourceException) cause).getExtraErrorInfo();
        }
    }

    public Status getStatus() {
        return mStatus;
    }

    public ExtraErrorInfo getErrorInfo() {
        return mErrorInfo;
    }
}
