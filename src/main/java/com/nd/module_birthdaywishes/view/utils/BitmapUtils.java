/*
 * Prepares local images for upload or display. checkImageDegree reads the EXIF rotation through
 * readPictureDegree and, for a rotated non-GIF image, has Utils.scaleImage produce a copy in a
 * cloudAlbumTemp folder under the app cache, returning that copy's path or the original one.
 * compressImageByPixel first reads only the image bounds, then decodes with a power-of-two sample
 * size from calculateInSampleSize, scales the longer side down to IMAGE_MAX_SIZE and writes a JPEG
 * into the cache. Neither method changes the source file, and both report failure through the path
 * they return.
 */
package com.nd.module_birthdaywishes.view.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.sdp.im.common.lib.Utils;
import com.nd.android.sdp.im.common.lib.exception.ScaleException;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import utils.CommonSdCardUtils;

public class BitmapUtils {
    /**
     * Longest allowed side in pixels: 640 * 1.5 = 960.0. It is kept as a float so the scale factor
     * below divides without integer truncation.
     */
    private static final float IMAGE_MAX_SIZE_F = 640 * 1.5f;
    /**
     * The same limit as an int (960), used when comparing against decoded pixel sizes.
     */
    private static final int IMAGE_MAX_SIZE = (int) IMAGE_MAX_SIZE_F;

    /**
     * The constructor is private, so the class only serves static helpers. The guarded print never
     * runs because Boolean.FALSE unboxes to false.
     */
    private BitmapUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the original path unless every step succeeds: a non-empty path, an EXIF rotation
     * above 0, a name not ending in "gif" (case-insensitive), a usable temp folder and a
     * scaleImage call without ScaleException. Only then is the copy's absolute path returned.
     */
    public static String checkImageDegree(final Context context, final String filePath) {
        String cloudAlbumCompressPath = filePath;
        if (!TextUtils.isEmpty(filePath) && readPictureDegree(filePath) > 0) {
            File file = new File(filePath);
            if (!file.getName().toLowerCase().endsWith("gif")) {
                String dirPath = getUploadTempDirPath(context);
                if (!TextUtils.isEmpty(dirPath)) {
                    // The copy keeps the source's file name, so a file of that name already in the
                    // temp folder is used as the target without being created again.
                    File newPath = new File(dirPath + File.separator + file.getName());
                    if (!newPath.exists()) {
                        try {
                            newPath.createNewFile();
                        } catch (IOException e) {
                            Log.e("BitmapUtils", "Exception: ", e);
                            return cloudAlbumCompressPath;
                        }
                    }
                    try {
                        Utils.scaleImage(context, filePath, newPath.getAbsolutePath());
                        Log.e("checkImageDegree",
                                "file.getAbsolutePath()=" + newPath.getAbsolutePath());
                    } catch (ScaleException e) {
                        // A failed scale should not leave the target file behind, so it is
                        // deleted. A failed delete is only logged, and the original path is still
                        // returned.
                        boolean delete = newPath.delete();
                        if (!delete) {
                            Log.e("checkImageDegree", "delete file failed filepath:" + newPath.getAbsolutePath());
                        }
                        return cloudAlbumCompressPath;
                    }
                    cloudAlbumCompressPath = newPath.getAbsolutePath();
                } else {
                    return cloudAlbumCompressPath;
                }
            }
        }
        return cloudAlbumCompressPath;
    }

    /**
     * Prefers the external cache when the SD card is present and Android exposes one, otherwise
     * uses the internal cache, then appends cloudAlbumTemp. Returns null only if the chosen cache
     * path is empty.
     */
    private static String getUploadTempDirPath(Context context) {
        StringBuilder sb = new StringBuilder();
        if (CommonSdCardUtils.isSdCardExist() && context.getExternalCacheDir() != null) {
            sb.append(context.getExternalCacheDir().getAbsolutePath());
        } else {
            sb.append(context.getCacheDir().getAbsolutePath());
        }
        if (TextUtils.isEmpty(sb.toString())) {
            return null;
        }
        sb.append("/cloudAlbumTemp");
        File dir = new File(sb.toString());
        if (!dir.exists()) {
            // A failed mkdirs is only logged and the path is returned anyway, so the failure would
            // show up later as an IOException from createNewFile in checkImageDegree.
            boolean mkdirs = dir.mkdirs();
            if (!mkdirs) {
                Log.e("cloudAlbumTemp", "mkdirs failed dir:" + dir.getAbsolutePath());
            }
        }
        return dir.getAbsolutePath();
    }

    /**
     * Maps the EXIF orientation tag to clockwise degrees: 90, 180 or 270. A missing tag defaults
     * to ORIENTATION_NORMAL. Any other value, including the flip and transpose ones, gives 0, and
     * so does an IOException while opening the file.
     */
    public static int readPictureDegree(String path) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            Log.e("BitmapUtils", "Exception: ", e);
        }
        return degree;
    }

    /**
     * 压缩图片， 按照像素压缩。
     *
     * @param path           文件路径
     * @param isCloudAlbum   是否是压缩云相册。 true 时不压缩，直接返回 null
     * @return 如果发现 文件不大或压缩失败。 返回null. 否则返回新的文件路径
     */
    public static String compressImageByPixel(final Context context, final String path, final boolean isCloudAlbum) {

        // null is the failure result. It is also the result for cloud-album calls and for images
        // already within 960x960.
        String ret = null;

        // 针对圖片
        if (!isCloudAlbum) {

            int width = 0;
            int height = 0;
            Bitmap scaledbitmap;
            // 读取图片的原始尺寸
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only decode allocates no pixels and only fills outWidth and outHeight. If
            // the file can't be decoded these are -1, so the size check fails and null is
            // returned.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);

            width = options.outWidth;
            height = options.outHeight;
            boolean flag = false;
            if (width > IMAGE_MAX_SIZE || height > IMAGE_MAX_SIZE) {
                flag = true;
            }
            if (flag) {
                // 压缩图片
                options.inSampleSize = calculateInSampleSize(options, IMAGE_MAX_SIZE, IMAGE_MAX_SIZE);
                options.inJustDecodeBounds = false;
                Bitmap bitmap = BitmapFactory.decodeFile(path, options);

                if (bitmap != null) {
                    // Sampling only gets within a factor of two of the limit, so an exact scale is
                    // still needed. For example, 1000x750 has width > height, so scale = 960/1000
                    // = 0.96, giving 960x720. A square image takes the height branch with the same
                    // result.
                    if (bitmap.getWidth() > IMAGE_MAX_SIZE || bitmap.getHeight() > IMAGE_MAX_SIZE) {
                        float scale;
                        boolean isWHChanged = bitmap.getWidth() > bitmap.getHeight();
                        if (isWHChanged) {
                            scale = IMAGE_MAX_SIZE_F / bitmap.getWidth();
                        } else {
                            scale = IMAGE_MAX_SIZE_F / bitmap.getHeight();
                        }
                        width = isWHChanged ? IMAGE_MAX_SIZE : Math.round(scale * (bitmap.getWidth()));
                        height = isWHChanged ? Math.round(scale * (bitmap.getHeight())) : IMAGE_MAX_SIZE;

                        // The false argument turns off bilinear filtering for the resize.
                        scaledbitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
                        //将压缩后的bitmap对象回收，防止占用过多内存
                        bitmap.recycle();
                    } else {
                        scaledbitmap = bitmap;
                    }

                    if (scaledbitmap != null) {
                        FileOutputStream out = null;
                        File file = null;
                        try {
                            // Names the output after the current time in milliseconds with a .tmp
                            // suffix, although the content is JPEG. It goes to the external cache,
                            // or to the internal cache when Android returns null for the external
                            // one.
                            String compressFileName = System.currentTimeMillis() + ".tmp";
                            File filesDir = context.getExternalCacheDir();
                            if (filesDir == null) {
                                filesDir = context.getCacheDir();
                            }
                            file = new File(filesDir, compressFileName);
                            out = new FileOutputStream(file);
                            // Quality 100 keeps JPEG loss as low as possible; the size saving
                            // comes from the pixel reduction above.
                            scaledbitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                            out.flush();
                        } catch (IOException e) {
                            e.printStackTrace();
                            // Clearing file on an IOException makes the method return null instead
                            // of the path of a partly written file.
                            file = null;
                        } finally {
                            if (out != null) {
                                try {
                                    out.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        if (file != null) {
                            ret = file.getAbsolutePath();
                        }
                    }
                }
            }
        }
        return ret;
    }

    /**
     * @param options           已读取原始尺寸的选项
     * @param compressThreshholdWidth  宽
     * @param compressThreshholdHeight 高
     * @return inSampleSize
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int compressThreshholdWidth, int compressThreshholdHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        // Reads the raw size, so options must come from a bounds-only decode. The method starts at
        // 1 and returns 1 when the image is within both thresholds.
        final int width = options.outWidth;
        int inSampleSize = 1;

        // The value doubles while either halved dimension divided by it still reaches the
        // threshold. For 4000x3000 with 960: the halves are 2000 and 1500; at 1, 1500 ≥ 960 gives
        // 2; at 2, 2000/2 = 1000 ≥ 960 gives 4; at 4, 500 and 375 are both below, so the result is
        // 4.
        if (height > compressThreshholdHeight || width > compressThreshholdWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Double inSampleSize while either half dimension is still at least the requested size.
            while ((halfHeight / inSampleSize) >= compressThreshholdHeight
                    || (halfWidth / inSampleSize) >= compressThreshholdWidth) {
                inSampleSize *= 2;
            }
        }

        // The result is always a power of two of at least 1, the form BitmapFactory uses for
        // inSampleSize.
        return inSampleSize;
    }
}
