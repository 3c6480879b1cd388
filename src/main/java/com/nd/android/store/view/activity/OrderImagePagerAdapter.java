/*
 * Pager adapter that shows a prepared list of views on the order detail screen. It adds the view
 * for a position to the pager when that page is created and removes it when the page is destroyed.
 * The page count is supplied separately from the list.
 */
package com.nd.android.store.view.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

class OrderImagePagerAdapter extends PagerAdapter {
    /**
     * This is the reported page count. Positions from 0 to count minus 1 index into list, so count
     * must not exceed the list size.
     */
    final int count;
    final List list;
    final FoShiOrderDetailActivity activity;

    OrderImagePagerAdapter(FoShiOrderDetailActivity activity, List list, int count) {
        this.activity = activity;
        this.list = list;
        this.count = count;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        view.addView((View) list.get(position));
        // The view itself serves as the page key, which is why isViewFromObject compares by
        // identity.
        return list.get(position);
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup view, int position, Object object) {
        view.removeView((View) list.get(position));
    }
}
