package com.nd.social.component.news.views;

import android.view.View;

/**
 * Scrolls the strip so the selected tab sits in the middle.
 */
class ScrollToTabRunnable implements Runnable {

    private final NewsTabView mTabView;
    private final View mTab;

    ScrollToTabRunnable(NewsTabView tabView, View tab) {
        mTabView = tabView;
        mTab = tab;
    }

    @Override
    public void run() {
        int x = mTab.getLeft() - (mTabView.scrollView.getWidth() - mTab.getWidth()) / 2;
        mTabView.scrollView.smoothScrollTo(Math.max(x, 0), 0);
    }
}
