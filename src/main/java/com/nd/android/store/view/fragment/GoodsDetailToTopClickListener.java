/*
 * Click handler for the to-top view that calls the fragment's goToTop on every click, without the
 * scroll-offset check the runnable makes.
 */
package com.nd.android.store.view.fragment;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class GoodsDetailToTopClickListener implements View.OnClickListener {
    final FoShiGoodsDetailFragment fragment;

    GoodsDetailToTopClickListener(FoShiGoodsDetailFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View view) {
        this.fragment.goToTop();
    }
}
