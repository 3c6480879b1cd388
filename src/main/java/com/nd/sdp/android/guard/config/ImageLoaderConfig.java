/*
 * Sets up the process-wide image loader once and hands out display-option presets for different
 * image sources. init keeps the first context and configures the loader only when it has not been
 * initialised yet. Each preset method builds a new options object on every call, and the presets
 * differ in placeholder images, disc caching and bitmap format. getCacheImageFilePath resolves the
 * cache folder from the application context and does not depend on init.
 */
package com.nd.sdp.android.guard.config;

import android.content.Context;
import android.graphics.Bitmap;

import com.nd.sdp.android.guard.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

/**
 * 图片加载配置
 */
public class ImageLoaderConfig {
    /**
     * Set by the first init call and never cleared. A non-null value is what marks this object as
     * initialised.
     */
    private Context mContext;
    /**
     * Sub-folder name passed to getIndividualCacheDirectory in getCacheImageFilePath.
     */
    private static String GUARD_DISC_CACHE_DIR = "guard";                //图片缓存的目录
    /**
     * 128 * 1024 * 1024 = 134,217,728 bytes.
     */
    private static int DISC_CACHE_SIZE_128MB = 128 * 1024 * 1024;//最大图片缓存的阈值
    /**
     * 512 * 1024 * 1024 = 536,870,912 bytes, which is below Integer.MAX_VALUE, so the int
     * multiplication does not overflow.
     */
    private static int DISC_CACHE_SIZE_512MB = 512 * 1024 * 1024;//最大图片缓存的阈值

    private static class SingletonHolder {
        public static final ImageLoaderConfig INSTANCE = new ImageLoaderConfig();
    }

    public ImageLoaderConfig() {
    }

    public static ImageLoaderConfig getInstance() {
        return ImageLoaderConfig.SingletonHolder.INSTANCE;
    }

    public void init(Context context) {
        // This guard makes init idempotent: only the first context is kept, and contexts passed by
        // later callers are ignored.
        if (mContext == null) {
            this.mContext = context;
            initImageConfig();
        }
    }

    private void initImageConfig() {
        // If the loader singleton was already initialised elsewhere, the settings below are never
        // applied, even though mContext has been set.
        if (!ImageLoader.getInstance().isInited()) {
            // Worker threads run two steps below normal priority, and disc files are named by the
            // MD5 of the image URI. The memory cache holds up to 4 * 1024 * 1024 = 4,194,304 bytes
            // and evicts the least recently used entries. LIFO order loads the newest request
            // first.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(mContext)
                    .threadPriority(Thread.NORM_PRIORITY - 2)
                    .discCacheFileNameGenerator(new Md5FileNameGenerator())
                    .diskCacheSize(DISC_CACHE_SIZE_512MB)
                    .memoryCache(new LRULimitedMemoryCache(4 * 1024 * 1024))
                    .tasksProcessingOrder(QueueProcessingType.LIFO)
                    .build();
            ImageLoader.getInstance().init(config);
        }
    }

    /**
     * 用于加载有默认图片的Image
     */
    public static DisplayImageOptions getPhotoImageOptions() {
        // Images go to the loader's disc cache, capped at 512 MB in initImageConfig.
        // IN_SAMPLE_INT lets the decoder shrink large images by an integer factor.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageForEmptyUri(R.drawable.guard_photo_image)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .considerExifParams(true)
                .build();
        return options;
    }

    /**
     * 设置默认图片的图片加载方法
     */
    public static DisplayImageOptions getPhotoImageOptions(int defaultImgResId) {
        // Same as the no-argument version, except the empty-URI placeholder is a resource chosen
        // by the caller.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageForEmptyUri(defaultImgResId)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .considerExifParams(true)
                .build();
        return options;
    }

    /**
     * 设置默认加载失败的图片选项
     */
    public static DisplayImageOptions getLoadingPhotoImageOptions(int defaultImgResId) {
        // Adds showImageOnFail, so the same resource appears both when the URI is empty and when
        // loading fails.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnFail(defaultImgResId)
                .showImageForEmptyUri(defaultImgResId)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .considerExifParams(true)
                .build();
        return options;
    }

    /**
     * 设置最优的头像加载方法
     */
    public static DisplayImageOptions getOptimalPhotoImageOptions(int defaultImgResId) {
        // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888. That halves bitmap memory
        // but drops the alpha channel.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnFail(defaultImgResId)
                .showImageForEmptyUri(defaultImgResId)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .considerExifParams(true)
                .build();
        return options;
    }

    /**
     * 用于加载处理本地有默认图片的Image
     */
    public static DisplayImageOptions getLocalPhotoImageOptions() {
        // Disc caching is off, so only the memory cache keeps decoded bitmaps. No empty-URI or
        // failure placeholder is set.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(false)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .considerExifParams(true)
                .build();
        return options;
    }

    /**
     * 用于SDCard上的图片加载
     */
    public static DisplayImageOptions getSDPhotoImageOptions() {
        // Same as the local preset but with disc caching turned on.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .considerExifParams(true)
                .build();
        return options;
    }

    /**
     * 获取图片的缓存路径
     */
    public static File getCacheImageFilePath() {
        // Uses the application context from AppFactory rather than mContext, so it returns a path
        // even if init was never called.
        return StorageUtils.getIndividualCacheDirectory(AppFactory.instance().getApplicationContext(), GUARD_DISC_CACHE_DIR);
    }

}
