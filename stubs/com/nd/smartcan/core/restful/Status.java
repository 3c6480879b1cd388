// Stand-in: the REST client's status: the HTTP status code of an answer, or one of the client's
// own codes (1000 and up) for requests that got no answer.
package com.nd.smartcan.core.restful;

public final class Status {

    public static final Status SUCCESS_OK = new Status(200, "OK");
    public static final Status CLIENT_ERROR_NOT_FOUND = new Status(404, "Not Found");
    public static final Status CLIENT_ERROR_UNPROCESSABLE_ENTITY = new Status(422, "Unprocessable Entity");
    public static final Status SERVER_ERROR_INTERNAL = new Status(500, "Internal Server Error");
    public static final Status CONNECTOR_ERROR_UNKNOWN = new Status(1000, "Unknown connector error");
    public static final Status CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED = new Status(1001, "Network connection failed");
    public static final Status CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT = new Status(1002, "Network connection timeout");
    public static final Status CUSTOMIZE_CANCLE_BY_INTERCEPTOR = new Status(1003, "Cancelled by interceptor");

    private final int mCode;
    private final String mDescription;

    public Status(int code) {
        this(code, null);
    }

    public Status(int code, String description) {
        mCode = code;
        mDescription = description;
    }

    public static Status valueOf(int code) {
        for (Status s : new Status[]{SUCCESS_OK, CLIENT_ERROR_NOT_FOUND, CLIENT_ERROR_UNPROCESSABLE_ENTITY,
                SERVER_ERROR_INTERNAL, CONNECTOR_ERROR_UNKNOWN, CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED,
                CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT, CUSTOMIZE_CANCLE_BY_INTERCEPTOR}) {
            if (s.mCode == code) {
                return s;
            }
        }
        return new Status(code);
    }

    public int getCode() {
        return mCode;
    }

    public String getDescription() {
        return mDescription;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Status && ((Status) o).mCode == mCode;
    }

    @Override
    public int hashCode() {
        return mCode;
    }

    @Override
    public String toString() {
        return mDescription == null ? String.valueOf(mCode) : mDescription + " (" + mCode + ")";
    }
}
