/*
 * Turns image file paths into displayed drawables. The one-argument getDrawable decodes a local
 * file synchronously and returns it. The two-argument form hands a path or url to the image loader
 * with the SD-photo display options, and it makes the view visible only once the image has loaded.
 * On failure or cancellation the view's visibility is left unchanged.
 */
package com.nd.sdp.android.guard.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.nd.sdp.android.guard.config.ImageLoaderConfig;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;

/**
 * Drawable的处理
 */
public class DrawableUtil {

    public DrawableUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Drawable getDrawable(String filePath) {
        Drawable drawable = null;
        if (FileUtil.isFileExist(filePath)) {
            // createFromPath returns null when decoding fails, so a null result covers both a
            // missing file and an undecodable one.
            drawable = Drawable.createFromPath(new File(filePath).getAbsolutePath());
        }
        return drawable;
    }


    /**
     * 加载本地或在线的框图片，加载完成后把视图设为可见
     * @param frameFilePath
     * @param ivFrame 显示图片的视图
     */
    public static void getDrawable(String frameFilePath, final ImageView ivFrame) {
        //本地路径加上file://前缀
        if (frameFilePath.startsWith("/")) {
            frameFilePath = "file://" + frameFilePath;
        }
        // Returns at once; the listener below is called later, when loading finishes.
        ImageLoader.getInstance().displayImage(frameFilePath, ivFrame, ImageLoaderConfig.getSDPhotoImageOptions(), new ImageLoadingListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                //设置可见
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }

            public void onLoadingProgress(long current, long total) {
            }
        });
    }
}
