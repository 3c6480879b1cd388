// Stand-in: turns a request failure into an exception whose message is a string resource: the one
// registered for the server's error code, else for the HTTP status, else the default.
package com.nd.sdp.star.starmodule.exception;

import android.content.Context;

import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.HashMap;
import java.util.Map;

public class StarExceptionParser {

    private final Map<String, Integer> mErrorCodes = new HashMap<>();
    private final Map<Integer, Integer> mHttpStatus = new HashMap<>();
    private int mDefaultMessage;

    public void registerErrorCode(String code, int resId) {
        mErrorCodes.put(code, resId);
    }

    public void registerHttpStatus(int status, int resId) {
        mHttpStatus.put(status, resId);
    }

    public void setDefaultMessage(int resId) {
        mDefaultMessage = resId;
    }

    public Exception parse(Exception e) {
        Integer resId = null;
        if (e instanceof ResourceException) {
            ResourceException re = (ResourceException) e;
            if (re.getExtraErrorInfo() != null && re.getExtraErrorInfo().getCode() != null) {
                resId = mErrorCodes.get(re.getExtraErrorInfo().getCode());
            }
            if (resId == null && re.getStatus() != null) {
                resId = mHttpStatus.get(re.getStatus().getCode());
            }
        }
        if (resId == null && mDefaultMessage != 0) {
            resId = mDefaultMessage;
        }
        Context context = AppContextUtils.getContext();
        if (resId == null || context == null) {
            return e;
        }
        return new Exception(context.getString(resId), e);
    }
}
