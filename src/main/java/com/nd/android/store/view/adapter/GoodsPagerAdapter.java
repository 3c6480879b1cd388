/*
 * Fragment pager adapter that makes one GoodsListFragment per tag and keeps them by position, so
 * callers can reach the live fragment of a tab. It also records a fragment-manager tag for each
 * page it instantiates, and it builds the plain text views used as tab titles.
 */
package com.nd.android.store.view.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.android.store.R;
import com.nd.android.store.view.fragment.GoodsListFragment;
import com.nd.android.storesdk.bean.goods.GoodsTagInfo;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One goods list page per tag of the shop.
 */
public class GoodsPagerAdapter extends FragmentPagerAdapter {

    private final List<GoodsTagInfo> mTags;
    private final GoodsListFragment.OnRefreshListener mRefreshListener;
    private final Map<Integer, GoodsListFragment> mFragments = new HashMap<>();
    private final List<String> mFragmentTags = new ArrayList<>();

    public GoodsPagerAdapter(FragmentManager fm, List<GoodsTagInfo> tags, GoodsListFragment.OnRefreshListener listener) {
        super(fm);
        mTags = tags;
        mRefreshListener = listener;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when the fragment manager holds no fragment for the
        // page yet. The fragment is built for the tag at the same position.
        GoodsListFragment fragment = GoodsListFragment.getInstance(mTags.get(position).getId());
        fragment.setOnRefreshListener(mRefreshListener);
        mFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return mTags != null ? mTags.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super may return a fragment restored by the fragment manager without calling getItem.
        // The refresh listener and the position map are therefore set again here; otherwise a
        // restored fragment would have no listener.
        Object object = super.instantiateItem(container, position);
        // This follows the tag format FragmentPagerAdapter gives its fragments: container id 5 and
        // item id 2 give "android:switcher:5:2". An entry is added on every call, so a page
        // instantiated twice appears twice.
        mFragmentTags.add("android:switcher:" + container.getId() + ":" + getItemId(position));
        if (object instanceof GoodsListFragment) {
            ((GoodsListFragment) object).setOnRefreshListener(mRefreshListener);
            mFragments.put(position, (GoodsListFragment) object);
        }
        return object;
    }

    /** A tab title view: one line, at most four characters wide. */
    public View createTabView(Context context) {
        TextView textView = new TextView(context);
        // The title is capped at four ems, and longer text ends with an ellipsis. It starts in the
        // unselected title colour.
        textView.setMaxEms(4);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setSingleLine(true);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(CommonSkinUtils.getColor(context, R.color.navigation_title_second_color));
        // The dimension is read in pixels, so the size is set with the pixel unit and is not
        // scaled a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.store_fontsize14));
        return textView;
    }

    public GoodsListFragment getFragment(int index) {
        // Returns null for a position that has not been instantiated.
        return mFragments.get(index);
    }

    public List<String> getFragmentTags() {
        return mFragmentTags;
    }
}
