/*
 * Sets up and shares Universal Image Loader configuration for the vote module. A singleton created
 * on first use holds the application context, and init2 runs initImageLoader only once.
 * initImageLoader calls ImageLoaderIniter.INSTANCE.init(); if the global ImageLoader isn't set up
 * yet, it configures it with MD5 file names, a 128 MB disc cache, a 4 MB LRU memory cache and LIFO
 * task order. Static helpers return shared display options and the module's own cache directory.
 */
package com.nd.sdp.android.ndvote.imageloader;

import android.content.Context;

import com.nd.android.sdp.common.photoviewpager.iml.ImageLoaderIniter;
import com.nd.sdp.android.ndvote.R;
import com.nd.sdp.imapp.fix.Hack;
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
 * ImageLoader 管理类
 * 1. 统一配置
 * 2. 缓存文件创建
 * 
 */

public class ImageLoaderManager {

	private static String cacheDirName=  "ndvote";
	/**
	 * 128 * 1024 * 1024 = 134,217,728 bytes, which is 128 MB.
	 */
	private static int maxDiscCacheSize = 128 * 1024 * 1024;
	
	private Context appContext;
	private static DisplayImageOptions displayOptions = null;
	
	//instance class
	private static class SingletonHolder {
		/**
		 * Created when getInstance first touches the holder class, so class initialisation ensures
		 * a single instance.
		 */
		public static final ImageLoaderManager INSTANCE = new ImageLoaderManager();

		static {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}
	public ImageLoaderManager(){
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	public static ImageLoaderManager getInstance() {
		return SingletonHolder.INSTANCE;
	}
	
	/**
	 * config 创建
	 */
    public void init2(Context context) {
        // Only the first call stores a context and configures the loader; later calls do nothing,
        // even with a different context.
        if(appContext == null){
            this.appContext = context;
            initImageLoader();
        }
    }
    
    private void initImageLoader(){
        ImageLoaderIniter.INSTANCE.init();
        // Skipped when the global loader is already initialised, which keeps that existing
        // configuration.
        if(!ImageLoader.getInstance().isInited())
        {
            // NORM_PRIORITY - 2 = 3, so loading threads run below normal priority; LIFO loads the
            // most recently requested images first.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(appContext)
                    .threadPriority(Thread.NORM_PRIORITY - 2)
                    .discCacheFileNameGenerator(new Md5FileNameGenerator())// MD5算法采用。
                    .diskCacheSize(maxDiscCacheSize)
                    .memoryCache(new LRULimitedMemoryCache(4 * 1024 * 1024)).tasksProcessingOrder(QueueProcessingType.LIFO)
                    .build();
            ImageLoader.getInstance().init(config);
        }
    }

	/**
	 * 返回缓存设置
	 */
	public static DisplayImageOptions getDisplayOptions() {
		// The options are built once and shared. Images go to the loader's disc cache, capped at
		// maxDiscCacheSize in initImageLoader.
		if (displayOptions == null) {
			// IN_SAMPLE_INT downsamples by an integer factor while decoding. considerExifParams
			// applies the EXIF rotation, and an empty URI shows the failure drawable.
			displayOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.ndvote_image_loading)
					.showImageForEmptyUri(R.drawable.ndvote_image_failed)
					.showImageOnFail(R.drawable.ndvote_image_failed)
					.cacheInMemory(true).cacheOnDisk(true)
					.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
					.considerExifParams(true)
					.build();
		}
		return displayOptions;
	}

	/**
	 * 得到缓存文件夹
	 */
	public static File getDiscCacheDir() {
		// Resolves an "ndvote" subdirectory under the app's cache storage from the application
		// context; it does not depend on init2 having run.
		return StorageUtils.getIndividualCacheDirectory(AppFactory.instance()
				.getApplicationContext(), cacheDirName);
	}

}
