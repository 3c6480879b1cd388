// Stand-in: the platform's web container, on the X5 web view (whose stand-in is the system
// WebView). Its events go to the IWebClient; http(s) pages load from the server stand-in
// (StandInSettings.route).
package com.nd.smartcan.webview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nd.smartcan.stub.StandInSettings;
import com.nd.smartcan.webview.global.CommonConsoleMessage;
import com.nd.smartcan.webview.outerInterface.IHttpRequestInterceptionBean;
import com.nd.smartcan.webview.outerInterface.ISslError;
import com.nd.smartcan.webview.outerInterface.ISslErrorHandler;
import com.nd.smartcan.webview.outerInterface.IWebView;

public class WebContainerDelegate {

    private final WebView mWebView;
    private final IWebView mIWebView;
    private IWebView.IWebClient mClient;

    public WebContainerDelegate(Activity activity, boolean enableJs) {
        mWebView = new com.tencent.smtt.sdk.WebView(activity);
        mWebView.getSettings().setJavaScriptEnabled(enableJs);
        mWebView.setWebViewClient(new Client());
        mWebView.setWebChromeClient(new Chrome());
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                        long contentLength) {
                if (mClient != null) {
                    mClient.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
                }
            }
        });
        mIWebView = new IWebView() {
            @Override
            public void loadUrl(String url) {
                if (url == null) {
                    return;
                }
                String routed = url.startsWith("http") ? StandInSettings.route(url) : url;
                mWebView.loadUrl(routed == null ? url : routed);
            }

            @Override
            public String getUrl() {
                return mWebView.getUrl();
            }

            @Override
            public Object getView() {
                return mWebView;
            }

            @Override
            public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
                mWebView.evaluateJavascript(script, resultCallback);
            }
        };
    }

    public View getView() {
        return mWebView;
    }

    public IWebView getWebView() {
        return mIWebView;
    }

    public void setWebClient(IWebView.IWebClient client) {
        mClient = client;
    }

    public void onActivityPause() {
        mWebView.onPause();
    }

    public void onActivityResume() {
        mWebView.onResume();
    }

    public void onActivityDestory() {
        mWebView.stopLoading();
        mWebView.destroy();
        mClient = null;
    }

    private final class Client extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return mClient != null && mClient.shouldOverrideUrlLoading(url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (mClient != null) {
                mClient.onLoadStared(url);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (mClient != null) {
                mClient.onLoadSuccess();
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (mClient != null && request.isForMainFrame()) {
                mClient.onLoadFail(request.getUrl().toString(), error.getErrorCode());
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            if (mClient != null) {
                mClient.onLoadResource(url);
            }
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            if (mClient != null) {
                mClient.doUpdateVisitedHistory(url, isReload);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, final SslError error) {
            if (mClient == null) {
                handler.cancel();
                return;
            }
            mClient.onReceivedSslError(error.getUrl(), new ISslErrorHandler() {
                @Override
                public void proceed() {
                    handler.proceed();
                }

                @Override
                public void cancel() {
                    handler.cancel();
                }
            }, new ISslError() {
                @Override
                public int getPrimaryError() {
                    return error.getPrimaryError();
                }

                @Override
                public String getUrl() {
                    return error.getUrl();
                }
            });
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            IHttpRequestInterceptionBean bean = mClient == null ? null : mClient.shouldInterceptRequest(view, url);
            return bean == null ? null : new WebResourceResponse(bean.getMimeType(), bean.getEncoding(), bean.getData());
        }
    }

    private final class Chrome extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (mClient != null) {
                mClient.onReceivedTitle(title);
            }
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            if (mClient != null) {
                mClient.onReceivedFavicon(icon);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (mClient != null) {
                mClient.isDoLoading(newProgress);
            }
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return mClient != null && mClient.onConsoleMessage(new CommonConsoleMessage(consoleMessage.message(),
                    consoleMessage.sourceId(), consoleMessage.lineNumber()));
        }
    }
}
