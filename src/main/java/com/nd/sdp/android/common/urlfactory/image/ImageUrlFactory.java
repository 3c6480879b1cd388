/*
 * Wraps a Uri.Builder parsed from a non-empty image URL; size and ext append query parameters in
 * call order and return this for chaining, and url builds the final string.
 */
package com.nd.sdp.android.common.urlfactory.image;

import android.net.Uri;
import android.text.TextUtils;

/**
 * 图片地址构造：在原地址上追加尺寸（size）和扩展名（ext）参数
 */
public final class ImageUrlFactory {
    private final Uri.Builder mBuilder;

    private ImageUrlFactory(String url) {
        mBuilder = Uri.parse(url).buildUpon();
    }

    /**
     * @throws IllegalArgumentException 地址为空时
     */
    public static ImageUrlFactory appendUpon(String url) {
        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException("image url is empty");
        }
        return new ImageUrlFactory(url);
    }

    /**
     * 取不小于给定宽度的内容服务尺寸
     */
    public ImageUrlFactory size(int width) {
        // Each call appends another size parameter rather than replacing one; the value is the
        // content-service size that Utils picks for the width.
        mBuilder.appendQueryParameter("size", String.valueOf(Utils.getSizeFromWidth(width).getSize()));
        return this;
    }

    /**
     * 让服务按原文件扩展名返回图片
     */
    public ImageUrlFactory ext() {
        mBuilder.appendQueryParameter("ext", "true");
        return this;
    }

    public String url() {
        return mBuilder.build().toString();
    }
}
