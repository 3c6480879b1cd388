package com.nd.module_birthdaywishes.view.utils;

import android.media.ExifInterface;
import android.util.Log;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Image file checks: GIF by its header, rotation by its EXIF orientation.
 */
public final class ImageUtil {

    private ImageUtil() {
    }

    public static boolean isGifFile(String path) {
        byte[] head = new byte[3];
        try (InputStream in = new FileInputStream(path)) {
            return in.read(head) == 3 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F';
        } catch (IOException e) {
            return false;
        }
    }

    /** The clockwise rotation in degrees (0, 90, 180 or 270) that the image's EXIF asks for. */
    public static int getRotation(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            Log.w("ImageUtil", "getRotation: ", e);
            return 0;
        }
    }
}
