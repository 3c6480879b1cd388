/*
 * Keeps the dot indicator on the order detail screen in step with the image pager by selecting the
 * dot at each newly selected page.
 */
package com.nd.android.store.view.activity;

import android.support.v4.view.ViewPager;

import com.nd.sdp.imapp.fix.Hack;

class OrderImagePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final FoShiOrderDetailActivity activity;

    OrderImagePageChangeListener(FoShiOrderDetailActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The zero-based page index is handed to the indicator unchanged.
        activity.mIndicatorCircleDotView.select(position);
    }
}
