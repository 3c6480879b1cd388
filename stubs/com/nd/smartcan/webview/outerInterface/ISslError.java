// Stand-in: an SSL error met while loading a page.
package com.nd.smartcan.webview.outerInterface;

public interface ISslError {

    int getPrimaryError();

    String getUrl();
}
