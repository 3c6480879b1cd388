// Stand-in: the smartcan web container, hosting an X5 WebView (here the system WebView) and
// reporting its page events to the IWebClient set on it.
package com.nd.smartcan.webview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import com.nd.smartcan.webview.global.CommonConsoleMessage;
import com.nd.smartcan.webview.outerInterface.ISslError;
import com.nd.smartcan.webview.outerInterface.ISslErrorHandler;
import com.nd.smartcan.webview.outerInterface.IWebView;
import com.tencent.smtt.sdk.WebView;

public class WebContainerDelegate {
    private final WebView mWebView;
    private IWebView.IWebClient mClient;
    private final IWebView mIWebView = new IWebView() {
        @Override
        public View getView() {
            return mWebView;
        }

        @Override
        public void loadUrl(String url) {
            mWebView.loadUrl(url);
        }

        @Override
        public String getUrl() {
            return mWebView.getUrl();
        }

        @Override
        public void evaluateJavascript(String script, android.webkit.ValueCallback<String> resultCallback) {
            mWebView.evaluateJavascript(script, resultCallback);
        }
    };

    public WebContainerDelegate(Activity activity, boolean enableJs) {
        mWebView = new WebView(activity);
        mWebView.getSettings().setJavaScriptEnabled(enableJs);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                return mClient != null && mClient.shouldOverrideUrlLoading(url);
            }

            @Override
            public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
                if (mClient != null) {
                    mClient.onLoadStared(url);
                }
            }

            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                if (mClient != null) {
                    mClient.onLoadSuccess();
                }
            }

            @Override
            public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
                if (mClient != null) {
                    mClient.onLoadFail(failingUrl, errorCode);
                }
            }

            @Override
            public void onReceivedSslError(android.webkit.WebView view, final SslErrorHandler handler, SslError error) {
                if (mClient != null) {
                    mClient.onReceivedSslError(error.getUrl(), new ISslErrorHandler() {
                        @Override
                        public void cancel() {
                            handler.cancel();
                        }
                    }, new ISslError() {
                    });
                } else {
                    handler.cancel();
                }
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(android.webkit.WebView view, int newProgress) {
                if (mClient != null) {
                    mClient.isDoLoading(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(android.webkit.WebView view, String title) {
                if (mClient != null) {
                    mClient.onReceivedTitle(title);
                }
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                return mClient != null && mClient.onConsoleMessage(new CommonConsoleMessage(consoleMessage.message()));
            }
        });
    }

    public void setWebClient(IWebView.IWebClient client) {
        mClient = client;
    }

    public View getView() {
        return mWebView;
    }

    public IWebView getWebView() {
        return mIWebView;
    }

    public void onActivityResume() {
        mWebView.onResume();
    }

    public void onActivityPause() {
        mWebView.onPause();
    }

    public void onActivityDestory() {
        mWebView.destroy();
    }
}
