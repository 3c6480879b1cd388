package com.nd.hy.android.lesson.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;

import com.nd.hy.android.lesson.data.serializable.OfflineCourseScreenItem;
import com.nd.hy.android.lesson.fragment.ChoiceSignItemFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * One page per session of the offline course, titled by the session.
 */
public class ChoiceSignPagerAdapter extends FragmentStatePagerAdapter {
    private List<OfflineCourseScreenItem> mItems = new ArrayList<>();

    public ChoiceSignPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setItems(List<OfflineCourseScreenItem> items) {
        mItems = items == null ? new ArrayList<OfflineCourseScreenItem>() : items;
    }

    @Override
    public Fragment getItem(int position) {
        return ChoiceSignItemFragment.newInstance(mItems.get(position));
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mItems.get(position).getTitle();
    }
}
