package com.nd.social.component.news.views;

import com.nd.social.component.news.adapter.NewsTabAdapter;
import com.nd.social.component.news.util.NewsFeatureSwitch;

/**
 * A title picked in the popup selects its tab and closes the popup. The popup lists titles in the
 * order given, so with the strip reversed the position is mirrored to the tab.
 */
class MoreItemClickListener implements NewsTabAdapter.OnTitleClickListener {

    private final NewsTabView mTabView;

    MoreItemClickListener(NewsTabView tabView) {
        mTabView = tabView;
    }

    @Override
    public void onTitleClick(int position) {
        mTabView.selectTab(NewsFeatureSwitch.isEnabled() ? mTabView.mirrorIndex(position) : position);
        mTabView.toggleMorePopup();
    }
}
