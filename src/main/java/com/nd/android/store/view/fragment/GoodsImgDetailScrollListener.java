/*
 * Shows the back-to-top button once the image detail web view is scrolled further than its own
 * height, and hides it when scrolled back above that height.
 */
package com.nd.android.store.view.fragment;

import android.view.View;

import com.nd.android.store.view.widget.ObservableWebView;
import com.nd.sdp.imapp.fix.Hack;

class GoodsImgDetailScrollListener implements ObservableWebView.IOnWebViewScroll {
    final GoodsImgDetailFragment fragment;

    GoodsImgDetailScrollListener(GoodsImgDetailFragment fragment) {
        this.fragment = fragment;
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onScroll(int l, int t, int oldL, int oldT) {
        // The visibility checks avoid repeat setVisibility calls on every scroll tick. At exactly
        // the view height neither branch runs, so the button keeps its state. For example, with an
        // 800 px tall view, t = 900 shows it and t = 500 hides it.
        if (t > fragment.mImgDetailWv.getHeight() && fragment.mToTopView.getVisibility() != View.VISIBLE) {
            fragment.mToTopView.setVisibility(View.VISIBLE);
        } else if (t < fragment.mImgDetailWv.getHeight() && fragment.mToTopView.getVisibility() != View.GONE) {
            fragment.mToTopView.setVisibility(View.GONE);
        }
    }
}
