/*
 * Backs a pager of offline-course screenings, one ScreenPage per item. Each page is titled with
 * the item's title and shows its start–end time and address. The items reach each page as a
 * serializable fragment argument, so the page can be rebuilt after a state restore.
 */
package com.nd.hy.android.lesson.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.hy.android.lesson.R;
import com.nd.hy.android.lesson.data.serializable.OfflineCourseScreenItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A page per screening of an offline course, titled with its name, showing its time and place.
 */
public class ChoiceSignPagerAdapter extends FragmentStatePagerAdapter {
    private List<OfflineCourseScreenItem> mItems = new ArrayList<OfflineCourseScreenItem>();

    public ChoiceSignPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Keeps the caller's list itself and turns null into an empty list. Call notifyDataSetChanged
     * afterwards so the pager sees the new count.
     */
    public void setItems(List<OfflineCourseScreenItem> items) {
        mItems = items == null ? new ArrayList<OfflineCourseScreenItem>() : items;
    }

    @Override
    public Fragment getItem(int position) {
        return ScreenPage.newInstance(mItems.get(position));
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mItems.get(position).getTitle();
    }

    @Override
    public int getItemPosition(Object object) {
        // Answering POSITION_NONE makes the pager drop and recreate every page on
        // notifyDataSetChanged, so replaced items never show stale pages.
        return POSITION_NONE;
    }

    /**
     * It must stay a public static class with a no-argument constructor so the fragment manager
     * can re-create it.
     */
    public static class ScreenPage extends Fragment {
        private static final String KEY_ITEM = "screen_item";

        static ScreenPage newInstance(OfflineCourseScreenItem item) {
            ScreenPage page = new ScreenPage();
            Bundle args = new Bundle();
            args.putSerializable(KEY_ITEM, item);
            page.setArguments(args);
            return page;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.e_lesson_item_choice_sign, container, false);
            // The item is read back from the arguments, not from a field, because only the
            // arguments survive recreation. For example, a start time of 09:00 and an end time of
            // 11:00 show as "09:00 - 11:00".
            OfflineCourseScreenItem item = (OfflineCourseScreenItem) getArguments().getSerializable(KEY_ITEM);
            ((TextView) view.findViewById(R.id.tv_screen_time)).setText(item.getStartTime() + " - " + item.getEndTime());
            ((TextView) view.findViewById(R.id.tv_screen_address)).setText(item.getAddress());
            return view;
        }
    }
}
