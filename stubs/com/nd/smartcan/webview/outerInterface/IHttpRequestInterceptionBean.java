// Stand-in: a response a page's client gives instead of loading a resource.
package com.nd.smartcan.webview.outerInterface;

import java.io.InputStream;

public interface IHttpRequestInterceptionBean {

    String getMimeType();

    String getEncoding();

    InputStream getData();
}
