/*
 * Keeps the banner's dot indicator in step with the goods image pager by selecting the dot at the
 * index of each newly selected page.
 */
package com.nd.android.store.view.fragment;

import android.support.v4.view.ViewPager;

import com.nd.sdp.imapp.fix.Hack;

class GoodsBannerPageListener extends ViewPager.SimpleOnPageChangeListener{
    final GoodsCommonDetailFragment fragment;

    GoodsBannerPageListener(GoodsCommonDetailFragment fragment) {
        super();
        this.fragment = fragment;
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Page index and dot index must match one to one.
        fragment.mIndicatorCircleDotView.select(position);
    }
}
