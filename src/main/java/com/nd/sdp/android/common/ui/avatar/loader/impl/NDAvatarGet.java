/*
 * Returns an avatar Bitmap on the calling thread. It first runs any requested cache invalidation
 * to completion, then asks the shared image loader for the bitmap at the URL built from mUid and
 * mForceSize, with the added transformations applied.
 */
package com.nd.sdp.android.common.ui.avatar.loader.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.nd.sdp.android.common.ui.avatar.imageloader.AvatarImageLoaderInstance;
import com.nd.sdp.android.common.ui.avatar.loader.NDAvatarLoader;
import com.nd.sdp.android.common.ui.avatar.transformation.AvatarTransformation;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 同步获取Avatar图片
 *
 */
public class NDAvatarGet extends NDAvatarLoader<NDAvatarGet> {

    public NDAvatarGet(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Bitmap get() {
        if (mInvalidateCache){
            // Blocks until every cached size for this uid has been invalidated.
            boolean result = forceInvalidateCache(mContext, mUid, mUrlFactory).toBlocking().first();
            Log.d("NDAvatarGet", "validate result:" + result);
        }
        // Unlike the display, no circle crop is added here; only the transformations passed to
        // transform are applied.
        AvatarTransformation[] bitmapTransformations = mTransformations.toArray(new AvatarTransformation[mTransformations.size()]);

        // mForceSize is passed unchanged, so without forceSize the factory receives 0.
        return AvatarImageLoaderInstance.getInstance(mContext).getAvatarImageLoader()
                .getAvatarBitmap(mUrlFactory.getUrl(mUid, mForceSize), bitmapTransformations);
    }
}
