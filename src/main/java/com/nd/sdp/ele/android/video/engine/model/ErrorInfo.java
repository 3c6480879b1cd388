/*
 * Carries an error code and message, both final and fixed at construction. NotificationService
 * passes them unchanged to plugins.
 */
package com.nd.sdp.ele.android.video.engine.model;

/**
 * A player error: its code and message.
 */
public class ErrorInfo {
    private final int code;
    private final String message;

    public ErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
