package com.nd.module_popup.util.image;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;

/**
 * What ImageUtils tells about a load: the image loader's callbacks plus its progress.
 */
public interface ImageLoadListener {
    void onLoadingStarted(String imageUri, View view);

    void onLoadingFailed(String imageUri, View view, FailReason failReason);

    void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

    void onLoadingCancelled(String imageUri, View view);

    void onLoadingProgress(long total, long current);

    void onProgressUpdate(String imageUri, View view, int current, int total);
}
