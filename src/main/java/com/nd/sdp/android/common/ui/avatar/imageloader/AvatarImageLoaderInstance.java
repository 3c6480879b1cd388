/*
 * Process-wide avatar loader. getInstance creates one GlideAvatarImageLoader on first use, built
 * on the application context. Each Glide request carries a signature taken from a per-URL version
 * map. invalidCache stamps the URL with the current time, so later requests get a new signature
 * and Glide fetches the image again instead of matching older cache entries.
 */
package com.nd.sdp.android.common.ui.avatar.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.StringSignature;
import com.nd.sdp.android.common.ui.avatar.transformation.AvatarTransformation;
import com.nd.sdp.android.common.ui.avatar.transformation.CircleCropTransformation;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 头像加载器的单例，用 Glide 加载；作废缓存时给该地址换一个签名，之后的加载重新取图
 */
public final class AvatarImageLoaderInstance {
    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully built
     * instance.
     */
    private static volatile AvatarImageLoaderInstance sInstance;

    private final IAvatarImageLoader mAvatarImageLoader;

    private AvatarImageLoaderInstance(Context context) {
        mAvatarImageLoader = new GlideAvatarImageLoader(context.getApplicationContext());
    }

    /**
     * Only the first caller's context is used; later calls return the same instance whatever
     * context they pass.
     */
    public static AvatarImageLoaderInstance getInstance(Context context) {
        if (sInstance == null) {
            synchronized (AvatarImageLoaderInstance.class) {
                if (sInstance == null) {
                    sInstance = new AvatarImageLoaderInstance(context);
                }
            }
        }
        return sInstance;
    }

    public IAvatarImageLoader getAvatarImageLoader() {
        return mAvatarImageLoader;
    }

    private static class GlideAvatarImageLoader implements IAvatarImageLoader {
        private final Context mContext;
        /**
         * Maps each URL to the time it was last invalidated; the map is concurrent so invalidation
         * and loads on different threads can share it.
         */
        private final Map<String, Long> mVersions = new ConcurrentHashMap<>();

        GlideAvatarImageLoader(Context context) {
            mContext = context;
        }

        @Override
        public AvatarTransformation getCircleCropTransformation() {
            return new CircleCropTransformation(mContext);
        }

        @Override
        public void invalidCache(String url) {
            mVersions.put(url, System.currentTimeMillis());
        }

        private BitmapRequestBuilder<String, Bitmap> request(Context context, String url,
                                                             AvatarTransformation... transformations) {
            Long version = mVersions.get(url);
            // A URL that was never invalidated uses the signature "0". After invalidCache records,
            // say, 5000, the signature becomes "5000", so cache entries stored under "0" no longer
            // match.
            BitmapRequestBuilder<String, Bitmap> builder = Glide.with(context).load(url).asBitmap()
                    .signature(new StringSignature(version == null ? "0" : String.valueOf(version)));
            // Transformations are applied only when some are given; null or an empty array leaves
            // the bitmap untransformed.
            if (transformations != null && transformations.length > 0) {
                builder = builder.transform(transformations);
            }
            return builder;
        }

        @Override
        public void loadImage(Context context, String url, Drawable placeHolder, ImageView imageView,
                              AvatarTransformation... transformations) {
            // The placeholder also serves as the error image, so a failed load leaves it showing.
            request(context, url, transformations).placeholder(placeHolder).error(placeHolder).into(imageView);
        }

        @Override
        public Bitmap getAvatarBitmap(String url, AvatarTransformation... transformations) {
            try {
                // Requests the original size and blocks the calling thread on get() until the
                // bitmap is ready; any exception is printed and null is returned.
                return request(mContext, url, transformations)
                        .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }
}
