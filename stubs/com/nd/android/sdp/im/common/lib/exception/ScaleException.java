// Stand-in: the exception the image scaler throws when it cannot read or write an image.
package com.nd.android.sdp.im.common.lib.exception;

public class ScaleException extends Exception {

    public ScaleException(String message) {
        super(message);
    }
}
