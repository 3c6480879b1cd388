// Stand-in: the smartcan web container's view interface and its page-event client.
package com.nd.smartcan.webview.outerInterface;

import android.graphics.Bitmap;
import android.view.View;

import com.nd.smartcan.webview.global.CommonConsoleMessage;

public interface IWebView {
    /** The web view itself (the X5 WebView). */
    View getView();

    void loadUrl(String url);

    String getUrl();

    void evaluateJavascript(String script, android.webkit.ValueCallback<String> resultCallback);

    interface IWebClient {
        void onReceivedTitle(String title);

        void onReceivedFavicon(Bitmap icon);

        boolean shouldOverrideUrlLoading(String url);

        void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);

        void onLoadStared(String newUrl);

        boolean onLoadSuccess();

        void onLoadFail(String url, int errorCode);

        void isDoLoading(int progressPercent);

        void onLoadResource(String url);

        void onReceivedSslError(String url, ISslErrorHandler sslErrorHandler, ISslError sslError);

        void doUpdateVisitedHistory(String url, boolean isReload);

        IHttpRequestInterceptionBean shouldInterceptRequest(View view, String url);

        boolean onConsoleMessage(CommonConsoleMessage consoleMessage);
    }
}
