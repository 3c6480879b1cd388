// Stand-in: the web view of a WebContainerDelegate and the client that hears its events.
package com.nd.smartcan.webview.outerInterface;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.ValueCallback;

import com.nd.smartcan.webview.global.CommonConsoleMessage;

public interface IWebView {

    void loadUrl(String url);

    String getUrl();

    /** The platform view that shows the page. */
    Object getView();

    void evaluateJavascript(String script, ValueCallback<String> resultCallback);

    interface IWebClient {
        void onReceivedTitle(String title);

        void onReceivedFavicon(Bitmap icon);

        boolean shouldOverrideUrlLoading(String url);

        void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                             long contentLength);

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
