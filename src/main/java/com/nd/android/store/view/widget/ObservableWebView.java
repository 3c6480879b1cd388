/*
 * WebView that reports every scroll offset change to one optional listener, after the WebView's
 * own onScrollChanged handling has run.
 */
package com.nd.android.store.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.nd.android.store.util.WebViewHelper;
import com.nd.sdp.imapp.fix.Hack;

public class ObservableWebView extends WebView {
    private IOnWebViewScroll mOnScrollListener;

    public ObservableWebView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebViewHelper.configureWebView(this);
    }

    public ObservableWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This constructor and the two-argument one apply WebViewHelper.configureWebView. The
        // one-argument constructor does not.
        WebViewHelper.configureWebView(this);
    }

    /**
     * Only one listener is kept: a later call replaces it, and passing null stops the callbacks.
     */
    public void setOnWebviewScrollListener(IOnWebViewScroll listener) {
        mOnScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The arguments are the new horizontal and vertical scroll positions followed by the
        // previous ones, and they are passed to the listener unchanged.
        super.onScrollChanged(l, t, oldl, oldt);
        if (null != mOnScrollListener) {
            mOnScrollListener.onScroll(l, t, oldl, oldt);
        }
    }

    public interface IOnWebViewScroll {
        void onScroll(int l, int t, int oldl, int oldt);
    }
}
