/*
 * Deferred action that scrolls the image detail web view back to the top, and does nothing when
 * its vertical scroll offset is not positive.
 */
package com.nd.android.store.view.fragment;

import com.nd.sdp.imapp.fix.Hack;

class GoodsImgDetailScrollRunnable implements Runnable {
    final GoodsImgDetailFragment fragment;

    GoodsImgDetailScrollRunnable(GoodsImgDetailFragment fragment) {
        this.fragment = fragment;
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        if (fragment.mImgDetailWv.getScrollY() > 0) {
            fragment.goToTop();
        }
    }
}
