/*
 * Shows an image from a URI in an ImageView through Universal Image Loader.
 */
package com.nd.android.backpacksystem.util;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class ImageLoaderHelper {

    public static void displayImage(Context context, ImageView imageView, String uri) {
        ImageLoader loader = ImageLoader.getInstance();
        // The loader is initialised on first use with default settings on the application context,
        // and later calls reuse it.
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
        loader.displayImage(uri, imageView);
    }
}
