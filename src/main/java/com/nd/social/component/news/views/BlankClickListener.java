package com.nd.social.component.news.views;

import android.view.View;

/**
 * A tap on the blank part of the popup closes it.
 */
class BlankClickListener implements View.OnClickListener {

    private final NewsTabView mTabView;

    BlankClickListener(NewsTabView tabView) {
        mTabView = tabView;
    }

    @Override
    public void onClick(View v) {
        mTabView.toggleMorePopup();
    }
}
