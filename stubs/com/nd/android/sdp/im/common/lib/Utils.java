// Stand-in: the IM common library's image helpers: the scaler writes the image upright (EXIF rotation
// applied), at most 1280 px on its longer side, as JPEG.
package com.nd.android.sdp.im.common.lib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.nd.android.sdp.im.common.lib.exception.ScaleException;

import java.io.FileOutputStream;
import java.io.IOException;

public final class Utils {

    private static final int MAX_SIDE = 1280;

    private Utils() {
    }

    public static void scaleImage(Context context, String src, String dst) throws ScaleException {
        scaleImage(src, dst, 90);
    }

    public static void scaleImage(String src, String dst, int quality) throws ScaleException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new ScaleException("not an image: " + src);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(src, options);
        if (bitmap == null) {
            throw new ScaleException("cannot decode " + src);
        }
        int degrees = 0;
        try {
            int orientation = new ExifInterface(src).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                    : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        } catch (IOException ignored) {
            // no EXIF: keep as it is
        }
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        try (FileOutputStream out = new FileOutputStream(dst)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            throw new ScaleException("cannot write " + dst);
        }
    }

    /** Whether the file starts with the GIF signature. */
    public static boolean isGifFile(String path) {
        byte[] head = new byte[3];
        try (java.io.FileInputStream in = new java.io.FileInputStream(path)) {
            return in.read(head) == 3 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F';
        } catch (IOException e) {
            return false;
        }
    }

    /** Shows the image through the image loader. */
    public static void displayImage(android.widget.ImageView imageView, String uri,
                                    com.nostra13.universalimageloader.core.DisplayImageOptions options,
                                    com.nostra13.universalimageloader.core.listener.ImageLoadingListener listener,
                                    com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener progressListener) {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(uri, imageView, options, listener,
                progressListener);
    }

    /** Copies the file; an existing destination is replaced when overwrite is set. */
    public static boolean copyfile(java.io.File src, java.io.File dst, boolean overwrite) {
        if (dst.exists() && !overwrite) {
            return false;
        }
        try {
            java.nio.file.Files.copy(src.toPath(), dst.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
