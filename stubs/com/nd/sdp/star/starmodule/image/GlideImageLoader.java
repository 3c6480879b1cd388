// Stand-in: the star module's Glide wrapper.
package com.nd.sdp.star.starmodule.image;

import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.nd.sdp.star.starmodule.util.ImagePreProcessUtils;

public final class GlideImageLoader {

    private final RequestManager mManager;

    private GlideImageLoader(RequestManager manager) {
        mManager = manager;
    }

    public static GlideImageLoader with(Fragment fragment) {
        return new GlideImageLoader(Glide.with(fragment));
    }

    public void loadImage(String url, int size, ImageView imageView) {
        mManager.load(ImagePreProcessUtils.preProcessingImageUrl(url, size)).override(size, size).into(imageView);
    }
}
