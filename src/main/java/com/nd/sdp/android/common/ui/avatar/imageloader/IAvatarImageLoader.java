/*
 * Declares avatar loading: asynchronous display of a URL into an ImageView with a placeholder and
 * optional transformations, a blocking Bitmap fetch for background threads, per-URL cache
 * invalidation, and the loader's own circle-crop transformation.
 */
package com.nd.sdp.android.common.ui.avatar.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.nd.sdp.android.common.ui.avatar.transformation.AvatarTransformation;

/**
 * 头像图片加载
 */
public interface IAvatarImageLoader {
    AvatarTransformation getCircleCropTransformation();

    /**
     * 之后对该地址的加载不再使用已缓存的图片
     */
    void invalidCache(String url);

    void loadImage(Context context, String url, Drawable placeHolder, ImageView imageView,
                   AvatarTransformation... transformations);

    /**
     * 同步取图，须在后台线程调用；失败返回 null
     */
    Bitmap getAvatarBitmap(String url, AvatarTransformation... transformations);
}
