// Stand-in: the smartcan web container's SSL error handler.
package com.nd.smartcan.webview.outerInterface;

public interface ISslErrorHandler {
    void cancel();
}
