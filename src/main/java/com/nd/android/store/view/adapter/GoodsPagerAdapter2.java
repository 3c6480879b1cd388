/*
 * Supplies a ViewPager with one FoShiGoodsListFragment page per goods tag and keeps handles to the
 * fragments it creates. getItem builds a fragment for a tag's ID. instantiateItem also runs when
 * the FragmentManager hands back an existing fragment, so it reattaches the refresh listener there
 * and records the fragment by position. Pages are never destroyed, and the tag of each
 * instantiated page is collected so callers can look the fragments up.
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
import com.nd.android.store.view.fragment.FoShiGoodsListFragment;
import com.nd.android.storesdk.bean.goods.GoodsTagInfo;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 内容页控制适配器
 *
 */
public class GoodsPagerAdapter2 extends FragmentPagerAdapter {

    private List<GoodsTagInfo> goodsTags;

    /**
     * Maps a position to its fragment. Both getItem and instantiateItem fill it, and entries are
     * never removed.
     */
    private Map<Integer, FoShiGoodsListFragment> fragmentMap = new HashMap<>();

    private FoShiGoodsListFragment.OnRefreshListener refreshListener;

    /**
     * Tags of the form "android:switcher:<viewId>:<itemId>", appended each time a page is
     * instantiated.
     */
    private List<String> fragmentTags = new ArrayList<>();

    public GoodsPagerAdapter2(FragmentManager fm, List<GoodsTagInfo> goodsTags,
                              FoShiGoodsListFragment.OnRefreshListener listener) {
        super(fm);
        this.goodsTags = goodsTags;
        refreshListener = listener;
    }

    @Override
    public Fragment getItem(int position) {
        FoShiGoodsListFragment fragment = FoShiGoodsListFragment.getInstance(goodsTags.get(position).getId());
        fragment.setOnRefreshListener(refreshListener);
        fragmentMap.put(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        // A null tag list yields zero pages.
        return goodsTags != null ? goodsTags.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // No page titles are given; tab labels come from the views built by createTabTitleView.
        return null;
    }

    /**
     * Builds an empty tab label that is single-line, at most 4 ems wide with an ellipsis at the
     * end, and centred. Its colour comes from the skin utility and its size is the 14 dimension in
     * pixels; the caller sets the text.
     */
    public View createTabTitleView(Context context) {
        TextView textView = new TextView(context);
        textView.setMaxEms(4);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setSingleLine(true);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(CommonSkinUtils.getColor(context, R.color.navigation_title_second_color));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                context.getResources().getDimensionPixelSize(R.dimen.store_fontsize14));
        return textView;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass either reuses a fragment already held by the FragmentManager under the
        // switcher tag or calls getItem.
        Object object = super.instantiateItem(container, position);

        // Follows the tag pattern FragmentPagerAdapter uses, with getItemId returning the position
        // by default, so the collected tags match those held by the FragmentManager.
        String tag = buildSwitcherTag(container.getId(), getItemId(position));
        fragmentTags.add(tag);

        if (object instanceof FoShiGoodsListFragment) {
            FoShiGoodsListFragment fragment = (FoShiGoodsListFragment) object;
            fragment.setOnRefreshListener(refreshListener);
            fragmentMap.put(position, fragment);
        }
        return object;
    }

    /**
     * 根据viewpager容器ID和tabId生成tag
     *
     * @param viewId viewpager id
     * @param id     tab id
     * @return 返回视图tag
     */
    private String buildSwitcherTag(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }

    // 不销毁页面，保留已创建的 Fragment
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    /**
     * Returns null for a position that has not been instantiated yet.
     */
    public FoShiGoodsListFragment getFragment(int index) {
        return fragmentMap.containsKey(index) ? fragmentMap.get(index) : null;
    }

    public List<String> getFragmentTags() {
        return fragmentTags;
    }
}
