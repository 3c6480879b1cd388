/*
 * Keeps the goods detail fragment's dot indicator in step with its image pager by passing each
 * selected page index to the indicator.
 */
package com.nd.android.store.view.fragment;

import android.support.v4.view.ViewPager;

import com.nd.sdp.imapp.fix.Hack;

class GoodsDetailPageChangeListener  extends ViewPager.SimpleOnPageChangeListener{
    final FoShiGoodsDetailFragment fragment;

    GoodsDetailPageChangeListener(FoShiGoodsDetailFragment fragment) {
        super();
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The position is passed unchanged, so dot index n always mirrors pager page n.
        this.fragment.mIndicatorCircleDotView.select(position);
    }
}
