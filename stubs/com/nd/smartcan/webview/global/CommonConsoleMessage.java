// Stand-in: a console message of a web page.
package com.nd.smartcan.webview.global;

public class CommonConsoleMessage {

    private final String mMessage;
    private final String mSourceId;
    private final int mLineNumber;

    public CommonConsoleMessage(String message, String sourceId, int lineNumber) {
        mMessage = message;
        mSourceId = sourceId;
        mLineNumber = lineNumber;
    }

    public String message() {
        return mMessage;
    }

    public String sourceId() {
        return mSourceId;
    }

    public int lineNumber() {
        return mLineNumber;
    }
}
