package com.nd.social.component.news.views;

import android.widget.PopupWindow;

/**
 * However the popup closes, the tab strip comes back.
 */
class PopupDismissListener implements PopupWindow.OnDismissListener {

    private final NewsTabView mTabView;

    PopupDismissListener(NewsTabView tabView) {
        mTabView = tabView;
    }

    @Override
    public void onDismiss() {
        mTabView.updateTabVisibility(true);
    }
}
