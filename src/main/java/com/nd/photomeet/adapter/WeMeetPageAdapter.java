/*
 * Feeds a ViewPager one fragment per UserInfo in its list, each showing the user's nickname.
 * setData replaces the list, addData appends to it, and both tell the pager to update.
 * getItemPosition answers POSITION_NONE for every fragment, so after each change the pager drops
 * its fragments and calls getItem again. The user reaches the fragment as a Parcelable argument,
 * so a recreated fragment still has it.
 */
package com.nd.photomeet.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.photomeet.R;
import com.nd.photomeet.sdk.entity.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One page per user met: the user's name.
 */
public class WeMeetPageAdapter extends FragmentStatePagerAdapter {

    private final List<UserInfo> mData = new ArrayList<>();

    public WeMeetPageAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setData(List<UserInfo> data) {
        mData.clear();
        // The given users are copied into this adapter's own list, so later adds or removes on the
        // caller's list don't show.
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(List<UserInfo> data) {
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return UserPageFragment.newInstance(mData.get(position));
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public static class UserPageFragment extends Fragment {

        static UserPageFragment newInstance(UserInfo user) {
            UserPageFragment fragment = new UserPageFragment();
            Bundle args = new Bundle();
            args.putParcelable("user", user);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.photomeet_item_we_meet, container, false);
            UserInfo user = getArguments().getParcelable("user");
            ((TextView) view.findViewById(R.id.tv_we_meet_name)).setText(user.getNickName());
            return view;
        }
    }
}
