/*
 * Sets up the Universal Image Loader once per process and supplies display options for crush
 * images. getInstance returns a lazily created singleton. init stores the application context on
 * its first call and configures the global ImageLoader unless it is already initialised. The
 * static option builders and getDiskCacheDir do not need init.
 */
package com.nd.social.crush.cache;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.social.crush.R;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class ImageLoaderHelper {
    private static String cacheDirName = "crush";
    private static int diskCacheSize = 134217728;
    private Context appContext;

    /**
     * The holder class is loaded on first access, so the JVM creates exactly one instance at that
     * point, with thread-safe class initialisation.
     */
    public static ImageLoaderHelper getInstance() {
        return SingletonHolder.instance;
    }

    public void init(Context context) {
        // Only the first call stores a context and configures the loader; later calls do nothing.
        if (this.appContext == null) {
            this.appContext = context.getApplicationContext();
            initImageLoader();
        }
    }

    public ImageLoaderHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static class SingletonHolder {
        public static final ImageLoaderHelper instance = new ImageLoaderHelper();

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    private void initImageLoader() {
        // Skips configuration if the shared ImageLoader was already initialised elsewhere, so
        // those settings stay in effect.
        if (!ImageLoader.getInstance().isInited()) {
            // Uses thread priority 3, MD5-named disk cache files and an LRU memory cache limited
            // to 4194304 bytes (4 MB). LIFO order loads the most recently requested images first.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this.appContext).threadPriority(3).discCacheFileNameGenerator(new Md5FileNameGenerator()).memoryCache(new LRULimitedMemoryCache(4194304)).tasksProcessingOrder(QueueProcessingType.LIFO).build();
            ImageLoader.getInstance().init(config);
        }
    }

    public static DisplayImageOptions getCachedDisplayOptions() {
        DisplayImageOptions displayImageOptions = null;
        try {
            // Differs from getNoCacheDisplayOptions only in memory caching. Both skip the disk
            // cache, show the default photo for empty URIs, subsample by an integer factor, honour
            // EXIF orientation and round corners with radius 10.
            displayImageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(false).showImageForEmptyUri(R.drawable.crush_photo_img_default).imageScaleType(ImageScaleType.IN_SAMPLE_INT).considerExifParams(true).displayer(new RoundedBitmapDisplayer(10)).build();
        } catch (Exception e) {
        }
        // Null is returned if building the options throws.
        return displayImageOptions;
    }

    public static DisplayImageOptions getNoCacheDisplayOptions() {
        DisplayImageOptions displayImageOptions = null;
        try {
            displayImageOptions = new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisk(false).showImageForEmptyUri(R.drawable.crush_photo_img_default).imageScaleType(ImageScaleType.IN_SAMPLE_INT).considerExifParams(true).displayer(new RoundedBitmapDisplayer(10)).build();
        } catch (Exception e) {
        }
        return displayImageOptions;
    }

    public static File getDiskCacheDir() {
        // Returns a per-app cache subdirectory named crush, resolved by StorageUtils.
        return StorageUtils.getIndividualCacheDirectory(AppFactory.instance().getApplicationContext(), cacheDirName);
    }
}
