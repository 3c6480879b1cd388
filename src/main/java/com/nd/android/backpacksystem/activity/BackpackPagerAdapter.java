package com.nd.android.backpacksystem.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;
import java.util.Map;

/**
 * The backpack's pages, in list order; each map holds one fragment under its key.
 */
public class BackpackPagerAdapter extends FragmentPagerAdapter {

    private final List<Map<String, Fragment>> mPages;

    public BackpackPagerAdapter(FragmentManager manager, List<Map<String, Fragment>> pages) {
        super(manager);
        mPages = pages;
    }

    @Override
    public Fragment getItem(int position) {
        return mPages.get(position).values().iterator().next();
    }

    @Override
    public int getCount() {
        return mPages.size();
    }

    /** A fragment the system re-created takes the place of the one under its key. */
    public void putFragment(String tag, Fragment fragment) {
        for (Map<String, Fragment> page : mPages) {
            if (page.containsKey(tag)) {
                page.put(tag, fragment);
            }
        }
    }
}
