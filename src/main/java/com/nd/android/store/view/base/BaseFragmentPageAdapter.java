/*
 * Pages a ViewPager through fragments added in order, each addFragment refreshing the pager. The
 * fragments are kept in this adapter's own list.
 */
package com.nd.android.store.view.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages of fragments, added in order.
 */
public class BaseFragmentPageAdapter extends FragmentPagerAdapter {

    private final ArrayList<Fragment> mFragments = new ArrayList<>();

    public BaseFragmentPageAdapter(FragmentActivity activity) {
        super(activity.getSupportFragmentManager());
    }

    public void addFragment(Fragment fragment) {
        mFragments.add(fragment);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list; adding to it directly skips notifyDataSetChanged, so the pager will
     * not know about new pages.
     */
    public ArrayList<Fragment> getFragments() {
        return mFragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
