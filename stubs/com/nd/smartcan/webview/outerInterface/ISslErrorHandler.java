// Stand-in: the answer to an SSL error: go on or cancel.
package com.nd.smartcan.webview.outerInterface;

public interface ISslErrorHandler {

    void proceed();

    void cancel();
}
