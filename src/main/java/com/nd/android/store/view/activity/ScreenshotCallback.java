package com.nd.android.store.view.activity;

import com.nd.android.store.util.ScreenshotChecker;

/**
 * A screenshot of the goods detail offers to share the goods instead.
 */
class ScreenshotCallback implements ScreenshotChecker.Callback {

    final NewStoreGoodsDetailActivity activity;

    ScreenshotCallback(NewStoreGoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScreenshot(String path) {
        activity.openShareTablet();
    }
}
