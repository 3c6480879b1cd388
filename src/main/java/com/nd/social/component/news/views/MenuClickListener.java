package com.nd.social.component.news.views;

import android.view.View;

/**
 * The menu button opens or closes the "more" popup.
 */
class MenuClickListener implements View.OnClickListener {

    private final NewsTabView mTabView;

    MenuClickListener(NewsTabView tabView) {
        mTabView = tabView;
    }

    @Override
    public void onClick(View v) {
        mTabView.toggleMorePopup();
    }
}
