/*
 * Loads a drawable resource through Universal Image Loader with the local photo options and sets
 * the bitmap as a view's background once it is ready. The load is asynchronous, so the background
 * changes after setBg returns.
 */
package com.nd.sdp.android.guard.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.view.View;

import com.nd.sdp.android.guard.config.ImageLoaderConfig;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 本地图片背景设置
 */
public class LocalViewBgSet {

    public static void setBg(final View rlytbg, @DrawableRes int draw) {
        ImageLoader.getInstance().loadImage("drawable://" + draw, ImageLoaderConfig.getLocalPhotoImageOptions(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            // Failure and cancellation are ignored, so the old background stays in place.
            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                int size = loadedImage.getByteCount();//获取字节
                Drawable drawable = new BitmapDrawable(loadedImage);
                // Runs only after a successful load, with the decoded bitmap wrapped as a
                // Drawable.
                rlytbg.setBackgroundDrawable(drawable);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }

            public void onLoadingProgress(long current, long total) {

            }
        });
    }
}
