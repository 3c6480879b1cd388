// Stand-in: the data layer's failure (RestDao and commands): status and the server's error body.
package com.nd.smartcan.frame.exception;

import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.Status;

public class DaoException extends ResourceException {

    public DaoException(int code, String message) {
        super(Status.valueOf(code), message);
    }

    public DaoException(Status status, String message) {
        super(status, message);
    }

    public DaoException(ResourceException e) {
        super(e.getStatus(), e.getMessage(), e);
        setExtraErrorInfo(e.getExtraErrorInfo());
    }
}
