// Stand-in: the smartcan web container's SSL error.
package com.nd.smartcan.webview.outerInterface;

public interface ISslError {
}
