// Stand-in: a page console message of the smartcan web container.
package com.nd.smartcan.webview.global;

public class CommonConsoleMessage {
    private final String mMessage;

    public CommonConsoleMessage(String message) {
        mMessage = message;
    }

    public String message() {
        return mMessage;
    }
}
