// Stand-in: a failure of the IM core SDK.
package com.nd.android.coresdk.exception;

public class IMCoreException extends Exception {

    public IMCoreException(String message) {
        super(message);
    }
}
