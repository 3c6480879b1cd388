/*
 * Click handler for the back-to-top view; it calls goToTop directly, without the scroll-offset
 * check that GoodsImgDetailScrollRunnable applies.
 */
package com.nd.android.store.view.fragment;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class GoodsImgDetailTopClickListener implements View.OnClickListener {
    final GoodsImgDetailFragment fragment;

    GoodsImgDetailTopClickListener(GoodsImgDetailFragment fragment) {
        this.fragment = fragment;
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View view) {
        fragment.goToTop();
    }
}
