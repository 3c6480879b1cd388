/*
 * Turns an image source string into a URL the Universal Image Loader can fetch, then loads that
 * URL into a view. getImageSrcType classifies the source by its prefix, and getImageNormalUrl
 * rewrites it for that type through CsManager or ContentService. The public displayImage overloads
 * pick one of two private loaders based on the view's runtime type. For an ImageView, loading is
 * handed to Utils.displayImage and the callbacks only forward events. For any other View, the
 * bitmap is loaded with ImageLoader.loadImage and set as the view's background by hand, and a
 * cached GIF file becomes an animated drawable.
 */
package com.nd.module_popup.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nd.android.sdp.im.common.lib.Utils;
import com.nd.contentService.ContentService;
import com.nd.module_popup.R;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.io.File;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifDrawableBuilder;

public class ImageUtils {

    public final static int IMAGE_SRCTYPE_ERROR = -1;
    public final static int IMAGE_SRCTYPE_DENTRYID = 0;
    public final static int IMAGE_SRCTYPE_NORMALURL = 1;
    public final static int IMAGE_SRCTYPE_PATH = 2;
    public final static int IMAGE_SRCTYPE_DENTRYID_WIHOUTHEAD = 3;
    public final static int IMAGE_SRCTYPE_DRAWABLE = 4;

    /**
     * Shared by every displayImage call. It shows a loading placeholder, shows the failure image
     * for both an empty URI and a failed load, caches in memory and on disk, keeps full ARGB_8888
     * bitmaps without scaling, and honours EXIF orientation.
     */
    public static final DisplayImageOptions sDefaultImgLoaderOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.common_popup_image_loading)
            .showImageForEmptyUri(R.drawable.common_popup_image_load_failure)
            .showImageOnFail(R.drawable.common_popup_image_load_failure)
            .cacheOnDisk(true).cacheInMemory(true)
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .imageScaleType(ImageScaleType.NONE)
            .considerExifParams(true)
            .build();

    /**
     * 根据图片源地址,返回支持uil库的ImageNormalUrl,如果返回为空字符串，则代表获取失败
     *
     * @param imageSrc           图片源地址，支持dentry://  http(s)://  path://  drawable:// 以及不带头部的dentryId
     * @param dentryImageSizeExt 扩展名csSize：如果参数可用并且非0，则可以根据该参数传入的文件尺寸去获取指定尺寸大小的文件
     * @return imagenormalurl
     */
    public static String getImageNormalUrl(String imageSrc, CsManager.CS_FILE_SIZE dentryImageSizeExt) {
        // A null or empty source short-circuits to "", which the Javadoc defines as the failure
        // result.
        if (TextUtils.isEmpty(imageSrc)) {
            imageSrc = "";
        } else {
            // csSize stays null when no size is given; it is handed as a string to CsManager for
            // path and sized dentry URLs.
            String csSize = dentryImageSizeExt == null ? null : dentryImageSizeExt.toString();
            switch (getImageSrcType(imageSrc)) {
                case IMAGE_SRCTYPE_ERROR:
                    imageSrc = "";
                    break;
                case IMAGE_SRCTYPE_DRAWABLE:
                    if (imageSrc.indexOf("drawable://") < 0) {
                        imageSrc = "";
                    }
                    break;
                // http(s) URLs are returned unchanged, and the requested size is ignored.
                case IMAGE_SRCTYPE_NORMALURL:
                    break;
                case IMAGE_SRCTYPE_PATH:
                    if (imageSrc.indexOf("path://") >= 0) {
                        imageSrc = imageSrc.replace("path://", "");
                        // The stripped path goes in the second argument, with the first argument
                        // null, and a webp download URL is requested at the given size.
                        imageSrc = CsManager.getDownCsUrlByRange(null, imageSrc, null, csSize, null, null, "webp");
                    } else {
                        imageSrc = "";
                    }
                    break;
                case IMAGE_SRCTYPE_DENTRYID:
                    if (imageSrc.indexOf("dentry://") >= 0) {
                        imageSrc = imageSrc.replace("dentry://", "");
                    }
                    // fall through
                default:
                    // A size whose getSize() is positive yields a sized webp URL from CsManager. A
                    // null or non-positive size falls back to ContentService's plain download URL
                    // for the id.
                    if (dentryImageSizeExt != null && dentryImageSizeExt.getSize() > 0) {
                        imageSrc = CsManager.getDownCsUrlByRange(imageSrc, null, null, csSize, null, null, "webp");
                    } else {
                        imageSrc = ContentService.instance.getDownloadFileUrl(imageSrc);
                    }
                    break;
            }
        }
        return imageSrc;
    }

    /**
     * Classifies by prefix only. Any non-empty string that matches none of the prefixes, including
     * other URL schemes, is reported as a bare dentry id; only null or empty input gives
     * IMAGE_SRCTYPE_ERROR.
     */
    public static int getImageSrcType(String src) {
        int ret = IMAGE_SRCTYPE_ERROR;
        if (!TextUtils.isEmpty(src)) {
            if (src.startsWith("dentry://")) {
                ret = IMAGE_SRCTYPE_DENTRYID;
            } else if (src.startsWith("path://")) {
                ret = IMAGE_SRCTYPE_PATH;
            } else if (src.startsWith("drawable://")) {
                ret = IMAGE_SRCTYPE_DRAWABLE;
            } else if (src.startsWith("http://") || src.startsWith("https://")) {
                ret = IMAGE_SRCTYPE_NORMALURL;
            } else { //若不是以上几种类型，都认为是dentryId，只是cs已经去掉了dentry头部
                ret = IMAGE_SRCTYPE_DENTRYID_WIHOUTHEAD;
            }
        }

        return ret;
    }

    /**
     * 显示图片，若出错，则显示默认的错误图片
     *
     * @param imgView  ImageView对象
     * @param imageSrc 图片源地址
     */
    public static void displayImage(View imgView, String imageSrc, ImageLoadListener imageLoadListener) {
        // Uses SIZE_480 as the default CS size, so bare and dentry ids resolve to a sized URL when
        // that size's getSize() is positive.
        displayImage(imgView, imageSrc, CsManager.CS_FILE_SIZE.SIZE_480, imageLoadListener);
    }

    /**
     * 显示图片，若出错，则显示默认的错误图片
     *
     * @param imgView  ImageView对象
     * @param imageSrc 图片源地址
     */
    public static void displayImage(View imgView, String imageSrc, CsManager.CS_FILE_SIZE csSize, ImageLoadListener imageLoadListener) {

        // A null or empty source does nothing: no placeholder is shown and the listener is never
        // called.
        if (!TextUtils.isEmpty(imageSrc)) {
            String imgURL = getImageNormalUrl(imageSrc, csSize);

            DisplayImageOptions options = sDefaultImgLoaderOptions;
            // Overload choice is static, so the cast is what routes ImageViews to the Utils-based
            // loader; other views go to the loader that sets backgrounds.
            if (imgView instanceof ImageView) {
                displayImage((ImageView) imgView, imgURL, options, imageLoadListener);
            } else {
                displayImage(imgView, imgURL, options, imageLoadListener);
            }
        }
    }

    /**
     * 显示图片，并显示进度,若出错，则显示默认的错误图片
     *
     * @param imgView  ImageView对象
     * @param imageSrc 图片源地址
     */
    private static void displayImage(final View imgView, String imageSrc, final DisplayImageOptions options
            , final ImageLoadListener imageLoadListener) {
        // The view is not passed to the loader. Each result is applied to imgView by hand in the
        // callbacks below, and every callback reports imgView to the caller's listener instead of
        // the loader's view argument.
        ImageLoader.getInstance().loadImage(imageSrc, null, options,
                new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        // Shows the loading placeholder from the options; the context and
                        // resources are checked first because the drawable is resolved through
                        // them.
                        Context context = imgView.getContext();
                        if (context != null && context.getResources() != null) {
                            applyBackground(imgView, options.getImageOnLoading(context.getResources()));
                        }

                        if (imageLoadListener != null) {
                            imageLoadListener.onLoadingStarted(imageUri, imgView);
                        }
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        Context context = imgView.getContext();
                        if (context != null && context.getResources() != null) {
                            applyBackground(imgView, options.getImageOnFail(context.getResources()));
                        }
                        if (imageLoadListener != null) {
                            imageLoadListener.onLoadingFailed(imageUri, imgView, failReason);
                        }
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // Looks up the file cached on disk for this URI. If it is a GIF, it is
                        // decoded as an animated drawable; if decoding throws, the static bitmap
                        // is shown instead.
                        File file = DiskCacheUtils.findInCache(imageUri, ImageLoader.getInstance().getDiskCache());
                        if (file != null && Utils.isGifFile(file.getAbsolutePath())) {
                            try {
                                GifDrawable gifDrawable = new GifDrawableBuilder().from(file).build();
                                applyBackground(imgView, gifDrawable);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                applyBackground(imgView, new FastBitmapDrawable(loadedImage));
                            }
                        } else {
                            FastBitmapDrawable bmpDrawable = new FastBitmapDrawable(loadedImage);
                            applyBackground(imgView, bmpDrawable);
                        }

                        if (imageLoadListener != null) {
                            imageLoadListener.onLoadingComplete(imageUri, imgView, loadedImage);
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        // A cancelled load shows the same failure image as a failed one.
                        Context context = imgView.getContext();
                        if (context != null && context.getResources() != null) {
                            applyBackground(imgView, options.getImageOnFail(context.getResources()));
                        }

                        if (imageLoadListener != null) {
                            imageLoadListener.onLoadingCancelled(imageUri, imgView);
                        }
                    }

                    public void onLoadingProgress(long total, long current) {
                        if (imageLoadListener != null) {
                            imageLoadListener.onLoadingProgress(total, current);
                        }
                    }

                    // An ImageView gets the drawable as its image and any other view gets it as
                    // its background. A null drawable is ignored, so the view keeps what it showed
                    // before.
                    private void applyBackground(View view, Drawable drawable) {
                        if (drawable != null) {
                            if (view instanceof ImageView) {
                                ((ImageView) view).setImageDrawable(drawable);
                            } else if (view != null) {
                                view.setBackgroundDrawable(drawable);
                            }
                        }
                    }
                },
                new ImageLoadingProgressListener() {
                    @Override
                    public void onProgressUpdate(String imageUri, View view, int current, int total) {
                        // Byte progress is forwarded as (current, total), in the order the loader
                        // reports it.
                        if (imageLoadListener != null) {
                            imageLoadListener.onProgressUpdate(imageUri, imgView, current, total);
                        }
                    }
                });
    }

    private static void displayImage(final ImageView imgView, String imageSrc, final DisplayImageOptions options
            , final ImageLoadListener imageLoadListener) {

        // Utils.displayImage receives the ImageView itself, so these callbacks set nothing on the
        // view and only forward events with imgView substituted.
        Utils.displayImage(imgView, imageSrc, options
                , new ImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                        if (imageLoadListener != null) {
                            imageLoadListener.onLoadingStarted(imageUri, imgView);
                        }
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        if (imageLoadListener != null) {
                            imageLoadListener.onLoadingFailed(imageUri, imgView, failReason);
                        }
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                        if (imageLoadListener != null) {
                            imageLoadListener.onLoadingComplete(imageUri, imgView, loadedImage);
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        if (imageLoadListener != null) {
                            imageLoadListener.onLoadingCancelled(imageUri, imgView);
                        }
                    }

                    public void onLoadingProgress(long total, long current) {
                        if (imageLoadListener != null) {
                            imageLoadListener.onLoadingProgress(total, current);
                        }
                    }
                },
                new ImageLoadingProgressListener() {
                    @Override
                    public void onProgressUpdate(String imageUri, View view, int current, int total) {

                        if (imageLoadListener != null) {//更新进度
                            imageLoadListener.onProgressUpdate(imageUri, imgView, current, total);
                        }
                    }
                });
    }

}
