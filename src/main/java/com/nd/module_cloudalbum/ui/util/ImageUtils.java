/*
 * Wraps Universal Image Loader calls for the album UI. Shared DisplayImageOptions presets differ
 * in placeholder drawables, bitmap config and a circle pre-processor; each display method passes
 * one of them, or the caller's options, with the url to ImageLoader.getInstance(). The
 * listener-taking methods adapt the module's ImgLoadingListener to the loader's load and progress
 * listener interfaces, forwarding each callback only when a listener was given. A cache helper
 * removes a url from the loader's disk and memory caches. savePhoto copies an http(s) image from
 * the disk cache into the public Pictures directory and asks the media scanner to index it.
 */
package com.nd.module_cloudalbum.ui.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.nd.android.sdp.im.common.lib.Utils;
import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.ui.widget.CircleProcessor;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 加载图片的工具方法
 */
public class ImageUtils {

    private static final String EXT_GIF = ".gif";
    private static final String EXT_JPG = ".jpg";
    /**
     * Default preset. RGB_565 uses 2 bytes per pixel against 4 for ARGB_8888 but has no alpha;
     * EXACTLY scales down to the target size, and EXIF orientation is applied.
     */
    public static final DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.cloudalbum_home_icon_default)
            .showImageForEmptyUri(R.drawable.cloudalbum_home_icon_default_failure)
            .showImageOnFail(R.drawable.cloudalbum_home_icon_default_failure)
            .cacheOnDisk(true)
            .cacheInMemory(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)
            .considerExifParams(true)
            .build();

    /**
     * Same as mOptions except for ARGB_8888, for images that need alpha or full color depth.
     */
    public static final DisplayImageOptions mOptions8888 = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.cloudalbum_home_icon_default)
            .showImageForEmptyUri(R.drawable.cloudalbum_home_icon_default_failure)
            .showImageOnFail(R.drawable.cloudalbum_home_icon_default_failure)
            .cacheOnDisk(true)
            .cacheInMemory(true)
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .imageScaleType(ImageScaleType.EXACTLY)
            .considerExifParams(true)
            .build();

    /**
     * Sets no placeholder images and leaves the bitmap config at the loader's default.
     */
    public static final DisplayImageOptions mOptionsForPortrait = new DisplayImageOptions.Builder()
            .showImageOnLoading(null)
            .cacheOnDisk(true)
            .cacheInMemory(true)
            .imageScaleType(ImageScaleType.EXACTLY)
            .considerExifParams(true)
            .build();

    /**
     * Like mOptions but with no loading placeholder. An empty url shows the normal default icon
     * rather than the failure icon.
     */
    public static final DisplayImageOptions mNoBgOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(null)
            .showImageForEmptyUri(R.drawable.cloudalbum_home_icon_default)
            .showImageOnFail(R.drawable.cloudalbum_home_icon_default_failure)
            .cacheOnDisk(true)
            .cacheInMemory(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)
            .considerExifParams(true)
            .build();

    /**
     * Used only by displayCircleImage. A pre-processor runs before the bitmap goes into the memory
     * cache, so the cached copy is already circular. No bitmap config or scale type is set, so the
     * loader's defaults apply.
     */
    private final static DisplayImageOptions mCircleDisplayOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.contentservice_ic_circle_default)
            .showImageForEmptyUri(R.drawable.contentservice_ic_circle_default)
            .showImageOnFail(R.drawable.contentservice_ic_circle_default)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .preProcessor(new CircleProcessor())
            .considerExifParams(true)
            .build();

    /**
     * Banner preset with its own loading and failed drawables; otherwise it matches mOptions.
     */
    public static final DisplayImageOptions mBannerCoverOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.cloudalbum_image_loading)
            .showImageForEmptyUri(R.drawable.cloudalbum_image_failed)
            .showImageOnFail(R.drawable.cloudalbum_image_failed)
            .cacheOnDisk(true)
            .cacheInMemory(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)
            .considerExifParams(true)
            .build();

    /**
     * Private so the class cannot be instantiated; the condition unboxes to false, so its body
     * never runs.
     */
    private ImageUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 清除ImageLoader 缓存
     */
    public static void clearImageloaderCach(final String image_url) {
        // An empty url is ignored. Otherwise the same string is the key for both caches, so it
        // must match the url the image was displayed with.
        if (!TextUtils.isEmpty(image_url)) {
            DiskCacheUtils.removeFromCache(image_url, ImageLoader.getInstance().getDiskCache());
            MemoryCacheUtils.removeFromCache(image_url, ImageLoader.getInstance().getMemoryCache());
        }
    }

    public static void display8888Image(ImageView img, final String url) {
        ImageLoader.getInstance().displayImage(url, img, mOptions8888, null);
    }

    public static void displayBannerCover(final ImageView img, final String url) {
        ImageLoader.getInstance().displayImage(url, img, mBannerCoverOptions, null);
    }

    /**
     * id is handed to the loader as its URI unchanged, so it must already be loadable, for example
     * a result of CommonUtils.getImageNormalUrl.
     */
    public static void displayCircleImage(final ImageView img, final String id) {
        ImageLoader.getInstance().displayImage(id, img, mCircleDisplayOptions);
    }

    /**
     * Adapts listener to the loader's callbacks while using the caller's options. When listener is
     * null, both adapters are still passed but do nothing.
     */
    public static void displayForPortraitImage(final ImageView img, final String url, final DisplayImageOptions option, final ImgLoadingListener listener) {
        // Progress arrives as int counts and is forwarded in the same current, total order.
        final ImageLoadingProgressListener progressListener = new ImageLoadingProgressListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onProgressUpdate(String imageUri, View view, int current, int total) {
                // current and total are both widened to long.
                if (listener != null) {
                    listener.onProgressUpdate(imageUri, view, current, total);
                }
            }
        };

        // Each callback checks listener on every call, because the captured listener may be null.
        final com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageListener = new com.nostra13.universalimageloader.core.listener.ImageLoadingListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onLoadingStarted(String imageUri, View view) {
                if (listener != null) {
                    listener.onLoadingStarted(imageUri, view);
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                if (listener != null) {
                    listener.onLoadingFailed(imageUri, view, failReason);
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                if (listener != null) {
                    listener.onLoadingComplete(imageUri, view, bitmap);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                if (listener != null) {
                    listener.onLoadingCancelled(imageUri, view);
                }
            }

            public void onLoadingProgress(long total, long current) {
                if (listener != null) {
                    listener.onLoadingProgress(total, current);
                }
            }
        };

        // Uses the caller's option rather than a preset; with a null option the loader falls back
        // to its configured default options.
        ImageLoader.getInstance().displayImage(url, img, option, imageListener, progressListener);
    }


    /**
     * Goes through Utils.displayImage, always with mOptions. Progress reaches listener through the
     * progress listener.
     */
    public static void displayGifImage(ImageView img, final String url, final ImgLoadingListener listener) {
        // Builds the same adapter pair as the listener-taking displayImage overloads; only the
        // final call differs.
        final ImageLoadingProgressListener progressListener = new ImageLoadingProgressListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onProgressUpdate(String imageUri, View view, int current, int total) {
                if (listener != null) {
                    listener.onProgressUpdate(imageUri, view, current, total);
                }
            }
        };

        final com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageListener = new com.nostra13.universalimageloader.core.listener.ImageLoadingListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onLoadingStarted(String imageUri, View view) {
                if (listener != null) {
                    listener.onLoadingStarted(imageUri, view);
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                if (listener != null) {
                    listener.onLoadingFailed(imageUri, view, failReason);
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                if (listener != null) {
                    listener.onLoadingComplete(imageUri, view, bitmap);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                if (listener != null) {
                    listener.onLoadingCancelled(imageUri, view);
                }
            }

            public void onLoadingProgress(long total, long current) {
                if (listener != null) {
                    listener.onLoadingProgress(total, current);
                }
            }
        };

        Utils.displayImage(img, url, mOptions, imageListener, progressListener);
    }


    public static void displayImage(ImageView img, final String url) {
        // Uses mOptions with no callbacks.
        ImageLoader.getInstance().displayImage(url, img, mOptions, null);
    }

    /**
     * Behaves exactly like displayImage(img, url); cacheKey does not affect the call.
     */
    public static void displayImage(final ImageView img, final String url, final String cacheKey) {
        // The served image loader keys its caches by the url itself, so cacheKey is not passed on.
        ImageLoader.getInstance().displayImage(url, img, mOptions, null);
    }

    /**
     * Fixed-preset form of the four-argument overload: it wraps listener the same way but always
     * uses mOptions.
     */
    public static void displayImage(ImageView img, final String url, final ImgLoadingListener listener) {
        final ImageLoadingProgressListener progressListener = new ImageLoadingProgressListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onProgressUpdate(String imageUri, View view, int current, int total) {
                if (listener != null) {
                    listener.onProgressUpdate(imageUri, view, current, total);
                }
            }
        };

        final com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageListener = new com.nostra13.universalimageloader.core.listener.ImageLoadingListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onLoadingStarted(String imageUri, View view) {
                if (listener != null) {
                    listener.onLoadingStarted(imageUri, view);
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                if (listener != null) {
                    listener.onLoadingFailed(imageUri, view, failReason);
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                if (listener != null) {
                    listener.onLoadingComplete(imageUri, view, bitmap);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                if (listener != null) {
                    listener.onLoadingCancelled(imageUri, view);
                }
            }

            public void onLoadingProgress(long total, long current) {
                if (listener != null) {
                    listener.onLoadingProgress(total, current);
                }
            }
        };

        ImageLoader.getInstance().displayImage(url, img, mOptions, imageListener, progressListener);
    }


    /**
     * General form: the caller's options plus the adapted listener. The other listener-taking
     * methods build the same adapter pair.
     */
    public static void displayImage(ImageView img, final String url, final DisplayImageOptions option, final ImgLoadingListener listener) {

        final ImageLoadingProgressListener progressListener = new ImageLoadingProgressListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onProgressUpdate(String imageUri, View view, int current, int total) {
                if (listener != null) {
                    listener.onProgressUpdate(imageUri, view, current, total);
                }
            }
        };

        final com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageListener = new com.nostra13.universalimageloader.core.listener.ImageLoadingListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onLoadingStarted(String imageUri, View view) {
                if (listener != null) {
                    listener.onLoadingStarted(imageUri, view);
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                if (listener != null) {
                    listener.onLoadingFailed(imageUri, view, failReason);
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                if (listener != null) {
                    listener.onLoadingComplete(imageUri, view, bitmap);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                if (listener != null) {
                    listener.onLoadingCancelled(imageUri, view);
                }
            }

            public void onLoadingProgress(long total, long current) {
                if (listener != null) {
                    listener.onLoadingProgress(total, current);
                }
            }
        };

        ImageLoader.getInstance().displayImage(url, img, option, imageListener, progressListener);
    }

    /**
     * Decodes the whole file at full resolution without sampling. A missing file is logged and
     * returns null, and the finally block closes the stream on both paths.
     */
    public static Bitmap getLoacalBitmap(final String url) {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(url);

            // decodeStream returns null rather than throwing when the data is not an image, so
            // callers also get null in that case.
            return BitmapFactory.decodeStream(fis);  // 把流转化为Bitmap图片

        } catch (FileNotFoundException e) {
            Log.e("ImageUtils", "Exception: ", e);
            return null;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    Log.e("ImageUtils", "Exception: ", e);
                }
            }
        }
    }

    public static void savePhoto(final Context context, final String image_url, String photoName) {
        // Only http(s) urls are accepted; anything else, including a local path, shows the failure
        // toast.
        if (TextUtils.isEmpty(image_url) || !(image_url.startsWith("http://") || image_url.startsWith("https://"))) {
            ToastUtils.display(context, R.string.cloudalbum_save_image_failed);
            return;
        }

        final File sdDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The image must already be in the disk cache under exactly this url; nothing is
        // downloaded here.
        File src = DiskCacheUtils.findInCache(image_url, ImageLoader.getInstance().getDiskCache());
        if (src == null || !src.exists()) {
            ToastUtils.display(context, R.string.cloudalbum_save_image_failed);
        } else {
            // The extension comes from Utils.isGifFile on the cached file, not from the url. A GIF
            // gets .gif and every other format gets .jpg.
            final String postfix = Utils.isGifFile(src.getAbsolutePath()) ? EXT_GIF : EXT_JPG;
            // Without a name, the cache file's own name is used, and the extension is appended to
            // it.
            photoName = TextUtils.isEmpty(photoName) ? src.getName() : photoName;
            File dst = new File(sdDir, photoName + postfix);
            Utils.copyfile(src, dst, true);

            // 通知系统刷新媒体库
            Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            // The scan broadcast targets the copied file.
            intent.setData(Uri.fromFile(dst));
            context.sendBroadcast(intent);// 发送广播通知系统图库刷新数据
            ToastUtils.display(context, R.string.cloudalbum_save_complete);
        }
    }

    /**
     * Callbacks for the display methods. The first four mirror the loader's load events and
     * onProgressUpdate mirrors its progress callback.
     */
    public interface ImgLoadingListener {
        void onLoadingStarted(String imageUri, View view);

        void onLoadingFailed(String imageUri, View view, FailReason failReason);

        void onLoadingComplete(String imageUri, View view, Bitmap bitmap);

        void onLoadingCancelled(String imageUri, View view);

        void onProgressUpdate(String imageUri, View view, long current, long total);

        /**
         * total comes before current here, the reverse of onProgressUpdate.
         */
        void onLoadingProgress(long total, long current);
    }
}
