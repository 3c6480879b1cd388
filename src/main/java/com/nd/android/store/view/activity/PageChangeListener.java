/*
 * Reacts to a page change in the goods-list pager: it starts the new page's data load, recolours
 * the tabs so only the selected title stands out, and stores that title as the current tag.
 */
package com.nd.android.store.view.activity;

import android.support.v4.view.ViewPager;

import com.nd.android.store.R;
import com.nd.android.store.view.fragment.FoShiGoodsListFragment;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final FoShiGoodsListActivity activity;

    PageChangeListener(FoShiGoodsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The fragment is looked up by the pager's current item, not by the position argument, and
        // may be null, so both uses are guarded.
        FoShiGoodsListFragment fragment = this.activity.mPagerAdapter.getFragment(this.activity.mVpGoodsPages
                .getCurrentItem());
        if (null != fragment) {
            fragment.initGetData();
        }
        int titleColor = CommonSkinUtils.getColor(this.activity,
                R.color.navigation_title_second_color);
        // Every tab is reset to the normal colour first, then only the selected one is recoloured;
        // mTitles needs at least getTabCount entries.
        for (int index = 0; index < this.activity.mTlTagTitle.getTabCount(); ++index) {
            this.activity.mTitles.get(index).setTextColor(titleColor);
        }
        int selectColor = CommonSkinUtils.getColor(this.activity,
                R.color.store_foshi_mine_tab_text_color_focus);
        this.activity.mTitles.get(position).setTextColor(selectColor);
        this.activity.curSelectTag = this.activity.mTitles.get(position).getText().toString();
        if (null != fragment) {
            // A new click handler is set on each selection, so it always reads the current tag
            // when a click happens.
            fragment.setItemClickListener(new PagerItemClickListener(this));
        }
    }
}
