// Stand-in: a response the smartcan web container's client may answer a request with.
package com.nd.smartcan.webview.outerInterface;

public interface IHttpRequestInterceptionBean {
}
