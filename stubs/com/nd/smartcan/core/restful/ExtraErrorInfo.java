// Stand-in: the error body a server sends with a failed answer ({"code", "message", "host_id",
// "request_id", "server_time", "detail"}).
package com.nd.smartcan.core.restful;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE, getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
public class ExtraErrorInfo {

    @JsonProperty("code")
    private String mCode;
    @JsonProperty("message")
    private String mMessage;
    @JsonProperty("host_id")
    private String mHostId;
    @JsonProperty("request_id")
    private String mRequestId;
    @JsonProperty("server_time")
    private String mServerTime;
    @JsonProperty("detail")
    private Object mDetail;

    public ExtraErrorInfo() {
    }

    public ExtraErrorInfo(String code, String message, String hostId, String requestId,
                          String serverTime, Object detail) {
        mCode = code;
        mMessage = message;
        mHostId = hostId;
        mRequestId = requestId;
        mServerTime = serverTime;
        mDetail = detail;
    }

    public String getCode() {
        return mCode;
    }

    public String getMessage() {
        return mMessage;
    }

    @Override
    public String toString() {
        return "ExtraErrorInfo{code=" + mCode + ", message=" + mMessage + "}";
    }
}
