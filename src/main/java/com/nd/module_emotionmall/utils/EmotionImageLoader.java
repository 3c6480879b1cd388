/*
 * Shows images through the shared Universal Image Loader singleton, with memory and disk caching
 * on every call. The loader is set up lazily from the view's application context the first time it
 * is needed, so callers need no setup. The listener variant passes each loading callback on to an
 * ImageLoadListener and reports progress twice per update.
 */
package com.nd.module_emotionmall.utils;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

/**
 * Shows the mall's images (covers, banners, emotions) with Universal Image Loader, cached in
 * memory and on disk.
 */
public final class EmotionImageLoader {

    /** What happens while an image loads. */
    public interface ImageLoadListener {
        void onProgress(long current, long total);

        void onLoadingStarted(String imageUri, View view);

        void onProgressUpdate(String imageUri, View view, long current, long total);

        void onLoadingFailed(String imageUri, View view, FailReason failReason);

        void onLoadingComplete(String imageUri, View view, Bitmap bitmap);

        void onLoadingCancelled(String imageUri, View view);
    }

    /**
     * One options object is shared by all display calls, so a URL shown once can be served from
     * the memory or disk cache afterwards.
     */
    private static final DisplayImageOptions OPTIONS = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).build();

    private EmotionImageLoader() {
    }

    private static ImageLoader loader(View view) {
        ImageLoader loader = ImageLoader.getInstance();
        // The loader is set up only on first use; later calls find it ready and keep its first
        // configuration. Using the application context keeps the singleton from holding the view's
        // activity.
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(view.getContext().getApplicationContext()));
        }
        return loader;
    }

    public static void displayImage(ImageView imageView, String url) {
        loader(imageView).displayImage(url, imageView, OPTIONS);
    }

    /**
     * listener must not be null, because each callback below calls it without a check.
     */
    public static void displayImage(ImageView imageView, String url, final ImageLoadListener listener) {
        loader(imageView).displayImage(url, imageView, OPTIONS, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                listener.onLoadingStarted(imageUri, view);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                listener.onLoadingFailed(imageUri, view, failReason);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                listener.onLoadingComplete(imageUri, view, loadedImage);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                listener.onLoadingCancelled(imageUri, view);
            }
        }, new ImageLoadingProgressListener() {
            @Override
            public void onProgressUpdate(String imageUri, View view, int current, int total) {
                // The loader's int byte counts widen to long. onProgress gets the counts alone,
                // then onProgressUpdate gets the same counts with the uri and view.
                listener.onProgress(current, total);
                listener.onProgressUpdate(imageUri, view, current, total);
            }
        });
    }
}
