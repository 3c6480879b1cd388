/*
 * Toggles the detail fragment's to-top view from the vertical scroll offset t reported by its
 * observable web view, measured against that web view's own current height.
 */
package com.nd.android.store.view.fragment;

import android.view.View;

import com.nd.android.store.view.widget.ObservableWebView;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Shows the to-top button once scrolled past one detail-view height, and hides it when back
 * above.
 */
class GoodsDetailScrollListener implements ObservableWebView.IOnWebViewScroll {
    final FoShiGoodsDetailFragment fragment;

    GoodsDetailScrollListener(FoShiGoodsDetailFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onScroll(int l, int t, int oldl, int oldt) {
        int height = this.fragment.mImgDetailWv.getHeight();
        if (t > height && this.fragment.mToTopView.getVisibility() != View.VISIBLE)
            this.fragment.mToTopView.setVisibility(View.VISIBLE);
        // The loop body returns at once, so it only falls through to hide when t is below the
        // height and the view is not already GONE; with height 800, t 900 shows it, t 300 hides
        // it, t exactly 800 changes nothing.
        for (; t >= height || this.fragment.mToTopView.getVisibility() == View.GONE; t = height)
            return;
        this.fragment.mToTopView.setVisibility(View.GONE);
    }
}
