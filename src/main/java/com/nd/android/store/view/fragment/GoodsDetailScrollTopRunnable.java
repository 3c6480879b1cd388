/*
 * Runnable that scrolls the detail web view back to the top through the fragment's goToTop,
 * skipping the call when the scroll offset is already 0 or less.
 */
package com.nd.android.store.view.fragment;

import com.nd.sdp.imapp.fix.Hack;

class GoodsDetailScrollTopRunnable implements Runnable {
    final FoShiGoodsDetailFragment fragment;

    GoodsDetailScrollTopRunnable(FoShiGoodsDetailFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        if (this.fragment.mImgDetailWv.getScrollY() <= 0)
            return;
        this.fragment.goToTop();
    }
}
