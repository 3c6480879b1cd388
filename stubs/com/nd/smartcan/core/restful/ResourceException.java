// Stand-in: the REST client's failure: the status (HTTP code or client code) and the server's
// error body when it sent one.
package com.nd.smartcan.core.restful;

public class ResourceException extends Exception {

    private final Status mStatus;
    private ExtraErrorInfo mExtraErrorInfo;

    public ResourceException(Status status) {
        this(status, status == null ? null : status.getDescription(), null);
    }

    public ResourceException(Status status, String message) {
        this(status, message, null);
    }

    public ResourceException(Status status, String message, Throwable cause) {
        super(message, cause);
        mStatus = status;
    }

    public ResourceException(int code, String message) {
        this(Status.valueOf(code), message, null);
    }

    public Status getStatus() {
        return mStatus;
    }

    public ExtraErrorInfo getExtraErrorInfo() {
        return mExtraErrorInfo;
    }

    public void setExtraErrorInfo(ExtraErrorInfo extraErrorInfo) {
        mExtraErrorInfo = extraErrorInfo;
    }

    @Override
    public String getMessage() {
        if (mExtraErrorInfo != null && mExtraErrorInfo.getMessage() != null) {
            return mExtraErrorInfo.getMessage();
        }
        return super.getMessage();
    }

    @Override
    public String toString() {
        return getClass().getName() + ": " + mStatus + (getMessage() == null ? "" : " " + getMessage())
                + (mExtraErrorInfo == null ? "" : " " + mExtraErrorInfo);
    }
}
