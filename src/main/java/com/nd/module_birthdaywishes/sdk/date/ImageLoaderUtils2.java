/*
 * Resolves, displays, caches and downloads user avatar images on top of Universal Image Loader's
 * shared singleton. getAvatarDisplayUri turns a user id into an avatar URL, and the display, load
 * and download methods all start from it. Display calls end in loadImage2, which hands off to the
 * singleton. Downloaded avatars are also kept as files named by user id in an avatar folder under
 * the app's external cache directory, and displayUserAvatar falls back to that file when a network
 * load fails. Most methods call ImageLoader.getInstance() directly, so the singleton must be
 * initialised first, for example through getImageLoader.
 */
package com.nd.module_birthdaywishes.sdk.date;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.module_birthdaywishes.R;
import com.nd.module_birthdaywishes.cache.CacheManager;
import com.nd.module_birthdaywishes.model.BirthdayWishesAvatar;
import com.nd.module_birthdaywishes.view.utils.CommonUtils;
import com.nd.module_birthdaywishes.view.utils.FileUtil;
import com.nd.module_birthdaywishes.view.utils.ImageUtil;
import com.nd.smartcan.accountclient.dao.UserAvatarDao;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.zip.GZIPInputStream;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifDrawableBuilder;
import pl.droidsonroids.gif.GifImageView;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 描述：图片加载管理类
 */

public final class ImageLoaderUtils2 {

    /**
     * Returned by getAvatarOptions when external storage may be written; images go to the disk
     * cache only, not to memory.
     */
    public static DisplayImageOptions diskCacheOptions;
    /**
     * Returned when the storage permission is missing: images are held in memory and never written
     * to disk.
     */
    public static DisplayImageOptions memoryCacheOptions;

    static {
        // Built once when the class loads. Both option sets share one placeholder drawable for the
        // loading, empty-URI and failure states.
        diskCacheOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.general_picture_normal) // 默认显示的图片
                .showImageForEmptyUri(R.drawable.general_picture_normal) // url为空时
                .showImageOnFail(R.drawable.general_picture_normal) //加载失败时
                .considerExifParams(true)//考虑图片的EXIF参数
                .resetViewBeforeLoading(false)//加载前不重置视图
                .cacheOnDisk(true) //设置下载的图片是否缓存到磁盘
                .build();
        memoryCacheOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.general_picture_normal) // 默认显示的图片
                .showImageForEmptyUri(R.drawable.general_picture_normal) // url为空时
                .showImageOnFail(R.drawable.general_picture_normal) //加载失败时
                .considerExifParams(true)//考虑图片的EXIF参数
                .resetViewBeforeLoading(false)//加载前不重置视图
                .cacheInMemory(true) //设置下载的图片是否缓存到内存中
                .cacheOnDisk(false)//设置下载的图片是否缓存到磁盘,
                .build();
    }

    public static DisplayImageOptions getAvatarOptions() {
        // The permission is checked on every call, so granting WRITE_EXTERNAL_STORAGE at runtime
        // switches later loads from memory-only to disk caching.
        boolean isExternalStorageWritable = ContextCompat.checkSelfPermission(AppFactory.instance().getApplicationContext(), Manifest
                .permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        return isExternalStorageWritable ? diskCacheOptions : memoryCacheOptions;
    }

    public static DisplayImageOptions getAvatarDisplayOptions(int defaultImgId){
        // Passing false asks the content service for non-circular options; getCircleDisplayOptions
        // passes true for round avatars.
        return ContentServiceAvatarManager.getDisplayOptions(false, defaultImgId);
    }

    /**
     * 运用单例，实例化ImageLoader
     */
    public static ImageLoader getImageLoader(Context context) {

        // Only the first call builds a configuration; later calls return the same instance and
        // ignore their context. Threads run at NORM_PRIORITY - 2, which is 3, below normal so
        // decoding yields to the UI. LIFO loads the most recently requested image first. The
        // memory cache is capped at 4 * 1024 * 1024 = 4194304 bytes.
        if (!ImageLoader.getInstance().isInited()) {
            //建立 ImageLoader 配置对象
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context.getApplicationContext())
                    .threadPriority(Thread.NORM_PRIORITY - 2) //设置当前线程的优先级
                    .diskCacheFileNameGenerator(new Md5FileNameGenerator()) //将保存的时候的URI名称用MD5加密
                    .memoryCache(new LRULimitedMemoryCache(4 * 1024 * 1024)) // 使用LRU缓存
                    .tasksProcessingOrder(QueueProcessingType.LIFO)
                    .build(); //开始建立

            //全局初始化此配置
            ImageLoader.getInstance().init(config);
        }
        return ImageLoader.getInstance();
    }

    /**
     * Resolves in two steps. First it asks CsManager for the account SDK's real avatar, requesting
     * webp when the cache manager enables it; any exception there, including a bad uid, is
     * swallowed and leaves the string empty. The fallback parses the uid again without a catch, so
     * a non-numeric uid throws NumberFormatException to the caller.
     */
    public static String getAvatarDisplayUri(String uid) throws NumberFormatException {
        CsManager.CS_FILE_SIZE size = CommonUtils.DEFAULT_AVATAR_SIZE;
        String strUrl = "";
        try {
            UserAvatarDao dao = new UserAvatarDao();
            strUrl = CsManager.getRealUrl(null, dao.getRealAvatar(Long.parseLong(uid), null), null, String.valueOf(size), null, null,
                    CacheManager.isWebpEnabled() ? "webp" : null);
        } catch (Exception e) {
        }

        if (TextUtils.isEmpty(strUrl)) {
            strUrl = ContentServiceAvatarManager.getDisplayUri(Long.parseLong(uid), size);
        }

        Log.i("ImageLoaderUtils", "getAvatarDisplayUri --> " + strUrl);
        return strUrl;
    }

    /**
     * Uses getAvatarOptions, so whether the image is cached on disk depends on the storage
     * permission; no listener is attached.
     */
    public static void displayAvatar(ImageView imageView, String imageUri) {
        loadImage2(imageUri, imageView, getAvatarOptions(), null);
    }


    /**
     * 显示用户圆形头像
     *
     * @param uid
     * @param imageView
     */
    public static void displayUserAvatar(String uid, ImageView imageView) {
        displayUserAvatar(uid, imageView, R.drawable.contentservice_ic_circle_default);
    }

    /**
     * A NumberFormatException from resolving the uid is logged and nothing is loaded, so the view
     * keeps whatever it already showed.
     */
    public static void displayUserAvatar(final String uid, final ImageView imageView, int defaultImgId) {
        try {
            final DisplayImageOptions options = getCircleDisplayOptions(defaultImgId);
            loadImage2(getAvatarDisplayUri(uid), imageView, options, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    // After a failed network load, it retries from the file a previous download
                    // stored under this uid. The retry passes no listener, so a second failure
                    // does not come back here.
                    File file = getAvatarFile(uid);
                    if (file != null && file.exists()) {
                        loadImage2(ImageDownloader.Scheme.FILE.wrap(file.getAbsolutePath()), imageView,
                                options, null);
                    }
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }

                public void onLoadingProgress(long current, long total) {

                }
            });
        } catch (NumberFormatException e) {
            Log.e("BirthdayImageLoader", e.toString());
        }
    }

    /**
     * After a load completes, checks whether the disk-cached file behind the URI is a GIF and, if
     * so, replaces the static bitmap with an animated drawable.
     */
    public static class DefaultGifLoadingListener implements ImageLoadingListener {
        @Override
        public void onLoadingStarted(String imageUri, View view) {

        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            try {
                // Views that are not ImageViews are left as the loader filled them.
                if (!(view instanceof ImageView)) {
                    return;
                }
                ImageView imageView = (ImageView) view;
                DiskCache diskCache = ImageLoader.getInstance().getDiskCache();
                // The lookup uses the URI the loader just finished. With memory-only options
                // nothing is on disk, so inCache is null and the else branch runs.
                final File inCache = DiskCacheUtils.findInCache(imageUri, diskCache);
                Log.i("ImageLoaderUtils", "DefaultGifLoadingListener :: onLoadingComplete :: imgUri-->" + imageUri + " , diskCache-->" + diskCache + " , inCache-->" + inCache);
                if (inCache != null && ImageUtil.isGifFile(inCache.getAbsolutePath())) {
                    try {
                        // A GifImageView decodes the file URI itself; a plain ImageView gets a
                        // GifDrawable built from the cached file.
                        if (view instanceof GifImageView) {
                            ((GifImageView) view).setImageURI(Uri.fromFile(inCache));
                        } else {
                            GifDrawable gifDrawable = new GifDrawableBuilder().from(inCache).build();
                            imageView.setImageDrawable(gifDrawable);
                        }
                    } catch (IOException e) {
                        Log.e("ImageLoaderUtils", "onLoadingComplete: ", e);
                        displayAvatar(imageView, imageUri);
                    }
                } else {
                    // When the file is not a GIF, the same URI is displayed again with avatar
                    // options and no listener, so this listener is not re-entered.
                    displayAvatar(imageView, imageUri);
                }
            } catch (Exception e) {
                // Any other error goes to this class's own onLoadingFailed, which is empty here;
                // subclasses can override it to react.
                onLoadingFailed(imageUri, view, new FailReason(FailReason.FailType.UNKNOWN, e));
            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {

        }

        public void onLoadingProgress(long current, long total) {

        }
    }

    /**
     * 通过ImageView回调显示图片
     *
     * @param imageView  需要显示的imageView
     * @param uri        图片的下载地址
     * @param options    UIL属性
     * @param imgLoadLis 加载监听，可为null
     */
    public static void loadImage2(String uri, ImageView imageView
            , DisplayImageOptions options, ImageLoadingListener imgLoadLis
    ) {
        // Loading happens asynchronously inside the singleton, and a null listener is accepted.
        ImageLoader.getInstance().displayImage(uri, imageView, options, imgLoadLis);
    }

    public interface AvatarDownloadCallback {
        void onSuccess(String url);

        void onFailure(String url);
    }

    /**
     * 下载头像到缓存目录
     *
     * @param callback
     * @throws NumberFormatException
     */
    public static void downloadAvatarAsync(final String userId, final AvatarDownloadCallback callback) {
        // The URL is resolved on the calling thread before anything is scheduled, so a non-numeric
        // id throws here rather than reaching the callback.
        final String url = getAvatarDisplayUri(userId);
        final Observable<Boolean> o = Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                subscriber.onNext(downloadAvatarDirect(userId, url));
                subscriber.onCompleted();
            }
        });
        // The download runs on a fresh thread and the result is delivered on the main thread. A
        // false result and any unchecked exception thrown inside call both end in onFailure. The
        // callback always receives the URL resolved above, even when a redirect was followed.
        o.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A null callback is allowed; the outcome is then dropped.
                        if (callback != null) {
                            callback.onFailure(url);
                        }
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (callback != null) {
                            if (aBoolean) {
                                callback.onSuccess(url);
                            } else {
                                callback.onFailure(url);
                            }
                        }
                    }
                });
    }

    /**
     * 用于异步显示头像
     *
     * @param userId
     * @param loadingListener
     * @throws NumberFormatException
     */
    public static void loadAvatarImage(String userId, ImageLoadingListener loadingListener) {
        // Uses non-circular options with this module's default picture. loadImage only fetches the
        // bitmap, and the listener receives it instead of a view.
        DisplayImageOptions options = getAvatarDisplayOptions(R.drawable.birthdaywishes_default_usershow);
        String imageUri = getAvatarDisplayUri(userId);
        ImageLoader.getInstance().loadImage(imageUri, options, loadingListener);
    }

    public static void deleteAvatarCache(List<BirthdayWishesAvatar> avatarList) {
        // Entries with an empty avatar URL are skipped entirely, including their downloaded file
        // under the user id.
        for (BirthdayWishesAvatar avatar : avatarList) {
            String userId = avatar.getUser_id();
            String uri = avatar.getAvatar_url();
            if (!TextUtils.isEmpty(uri)) {
                // Removes both the loader's disk-cached copy keyed by URL and the downloaded file
                // keyed by user id, so the next display fetches the avatar again.
                File inCache = DiskCacheUtils.findInCache(uri, ImageLoader.getInstance().getDiskCache());
                if (inCache != null && inCache.exists()) {
                    inCache.delete();
                }

                File file = getAvatarFile(userId);
                if (file != null && file.exists()) {
                    file.delete();
                }
            }
        }
    }

    /**
     * 复制文件到外部存储中
     *
     * @param fileName 复制后的文件名称
     * @param uri      avatar_url
     */
    public static boolean saveAvatarToExternal(String fileName, String uri) {
        // Starts true and is cleared when either argument is empty, the URI has no disk-cache
        // entry, or the avatar folder is not a directory.
        boolean result = true;
        if (!TextUtils.isEmpty(fileName) && !TextUtils.isEmpty(uri)) {
            File inCache = DiskCacheUtils.findInCache(uri, ImageLoader.getInstance().getDiskCache());
            if (inCache != null && inCache.exists()) {
                File cacheDir = getAvatarCacheDir();
                if (cacheDir != null && cacheDir.isDirectory()) {
                    // Copies the loader's cached file into the avatar folder under the given name.
                    FileUtil.copyfile(inCache, new File(cacheDir.getAbsoluteFile() + File.separator + fileName), true);
                } else {
                    result = false;
                }
            } else {
                result = false;
            }
        } else {
            result = false;
        }
        return result;
    }

    public static DisplayImageOptions getCircleDisplayOptions(int defaultImgId) {
        return ContentServiceAvatarManager.getDisplayOptions(true, defaultImgId);
    }

    private static File getAvatarCacheDir() {
        // The folder is the external cache directory plus Birthdaywishes/avatar. It is created on
        // demand and holds files named by user id, shared by getAvatarFile and
        // downloadAvatarDirect.
        File cacheDir = new File(AppFactory.instance().getApplicationContext().getExternalCacheDir() + File.separator
                + "Birthdaywishes" + File.separator + "avatar");
        if (!cacheDir.isDirectory()) {
            cacheDir.mkdirs();
        }
        return cacheDir;
    }

    public static File getAvatarFile(String uid) {
        File cacheDir = getAvatarCacheDir();
        // Returns null only when the folder is still not a directory after mkdirs; the returned
        // file itself may not exist yet.
        if (cacheDir != null && cacheDir.isDirectory()) {
            return new File(cacheDir.getAbsoluteFile() + File.separator + uid);
        }

        return null;
    }

    /**
     * Downloads imgUrl into the avatar folder as a file named by uid and returns true once the
     * whole body is written. It returns false on empty input or after every attempt fails.
     */
    private static boolean downloadAvatarDirect(String uid, String imgUrl) {
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(imgUrl)) {
            return false;
        }
        File cacheDir = getAvatarCacheDir();
        if (cacheDir == null) {
            return false;
        }

        // This is the same path getAvatarFile builds, so a finished download becomes
        // displayUserAvatar's fallback.
        String tempPath = cacheDir.getAbsoluteFile() + File.separator + uid;
        Log.i("David", "downloadAvatarDirect");
        // i runs from 0 to 3, giving up to four attempts. Each attempt that throws IOException,
        // and each followed redirect, uses one.
        for (int i = 0; i <= 3; i++) {
            InputStream in = null;
            OutputStream out = null;
            HttpURLConnection conn = null;
            try {
                File srcFile = new File(tempPath);
                // The old file is removed before every attempt, so a failed download leaves no
                // earlier avatar under this uid.
                if (srcFile.exists()) {
                    srcFile.delete();
                }

                // The body is written to a .tmp sibling and renamed only after the copy finishes,
                // so the final name appears only for a complete body.
                final File destFile = new File(tempPath + ".tmp");

                URL url = new URL(imgUrl);
                conn = (HttpURLConnection) url.openConnection();
                // Both the connect and read timeouts are 10 * 1000 = 10000 ms.
                conn.setConnectTimeout(10 * 1000);
                conn.setReadTimeout(10 * 1000);
                conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.2) Gecko/20100115 Firefox/3.6");
                conn.connect();

                // Only 302 is followed. The Location URL replaces imgUrl, and the redirect
                // uses up an attempt.
                if (HttpURLConnection.HTTP_MOVED_TEMP == conn.getResponseCode()) {
                    String urlStr = conn.getHeaderField("Location");
                    if (!TextUtils.isEmpty(urlStr)) {
                        // 重定向后用新地址重新下载，计入重试次数
                        imgUrl = urlStr;
                        continue;
                    }
                }
                in = conn.getInputStream();
                // When the server marks the body as gzip, the stream is unwrapped before writing,
                // so the saved file holds the decoded image.
                if (conn.getContentEncoding() != null && conn.getContentEncoding().equalsIgnoreCase("gzip")) {
                    in = new GZIPInputStream(conn.getInputStream());
                }

                if (in == null) {
                    return false;
                } else {
                    // The body is copied in 256-byte chunks until read returns -1 at end of
                    // stream.
                    byte[] buf = new byte[256];
                    int size = 0;
                    try {
                        out = new FileOutputStream(destFile);
                        while ((size = in.read(buf)) != -1) {
                            out.write(buf, 0, size);
                        }
                        out.flush();
                        out.close();

                        if (destFile.exists()) {
                            destFile.renameTo(new File(tempPath));
                        }
                        return true;
                    } catch (IOException e) {
                        // A write error is logged and the loop moves on to the next attempt.
                        Log.e("ImageLoaderUtils", "downloadImageByURL exception", e);
                    }
                }
            } catch (IOException e) {
                Log.e("ImageLoaderUtils", "downloadImageByURL exception", e);
            } finally {
                // Streams are closed and the connection released after every attempt, including
                // the return and continue paths.
                try {
                    if (in != null) {
                        in.close();
                    }
                    if (out != null) {
                        out.close();
                    }
                } catch (IOException e) {
                    Log.e("ImageLoaderUtils", "downloadImageByURL exception", e);
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }

        return false;
    }
}
