/*
 * Plain WebView subclass offering the three standard view constructors, so it can be built in code
 * or inflated from a layout.
 */
package com.nd.android.store.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.nd.android.store.util.WebViewHelper;
import com.nd.sdp.imapp.fix.Hack;

/**
 * WebView whose only addition is WebViewHelper configuration, which is applied in the
 * two- and three-argument constructors.
 */
public class ScrollableWebView extends WebView {

    /**
     * Unlike the other two constructors, this one skips WebViewHelper.configureWebView, so an
     * instance created in code starts without that configuration.
     */
    public ScrollableWebView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ScrollableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebViewHelper.configureWebView(this);
    }

    public ScrollableWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        WebViewHelper.configureWebView(this);
    }

}
