/*
 * Ties the owning screen's data-loading lock to one image load: the lock is taken when the load
 * starts, and each of the three ending callbacks (complete, failed, cancelled) releases it.
 */
package com.nd.android.store.view.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * While a picture of the screen loads, the loading dialog shows.
 */
class OrderImageLoadingListener extends SimpleImageLoadingListener {

    /**
     * The screen whose lock is taken and released.
     */
    final NewStoreBaseActivity activity;

    OrderImageLoadingListener(NewStoreBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        // Each ending callback below pairs this with unLockLoadData, so the lock is freed whether
        // the image arrives, fails or is cancelled.
        activity.lockLoadData();
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        activity.unLockLoadData();
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        activity.unLockLoadData();
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        activity.unLockLoadData();
    }
}
