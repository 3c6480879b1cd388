/*
 * Click listener fixed to one tab position when it is made; any click on its view asks the tab
 * view to select that position.
 */
package com.nd.social.component.news.views;

import android.view.View;

/**
 * A tap on a tab selects it.
 */
class TabClickListener implements View.OnClickListener {

    private final NewsTabView mTabView;
    private final int mPosition;

    TabClickListener(NewsTabView tabView, int position) {
        mTabView = tabView;
        mPosition = position;
    }

    @Override
    public void onClick(View v) {
        mTabView.selectTab(mPosition);
    }
}
