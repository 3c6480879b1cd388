/*
 * Common base for avatar bitmap transformations, so loader methods accept only these; each
 * subclass supplies Glide's transform and getId.
 */
package com.nd.sdp.android.common.ui.avatar.transformation;

import android.content.Context;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * 头像图片变换（圆形裁剪等），由 Glide 在加载时执行
 */
public abstract class AvatarTransformation extends BitmapTransformation {
    public AvatarTransformation(Context context) {
        super(context);
    }
}
