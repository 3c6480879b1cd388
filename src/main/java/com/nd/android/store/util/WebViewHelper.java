/*
 * Applies restrictive WebView settings and installs SslWarningClient, so certificate errors go
 * through a user prompt.
 */
package com.nd.android.store.util;

import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

/**WebView安全设置及Ssl证书处理**/
public class WebViewHelper {

    /**信任Ssl证书**/
    static void proceedSsl(SslErrorHandler handler){
        if(handler != null) {
            handler.proceed();
        }
    }
    public static void configureWebView(WebView mWebView){

        mWebView.getSettings().setSavePassword(false);
        // The file-URL access setters exist only from API 16 (Jelly Bean), which is why the
        // version check is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
            mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }
        mWebView.setWebViewClient(new SslWarningClient());
    }


}
