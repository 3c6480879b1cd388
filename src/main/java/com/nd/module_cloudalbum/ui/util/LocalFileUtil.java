package com.nd.module_cloudalbum.ui.util;

import android.graphics.Bitmap;
import android.os.Environment;

import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.smartcan.frame.util.AppContextUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves album photos into the device's pictures folder.
 */
public final class LocalFileUtil {

    private LocalFileUtil() {
    }

    public static boolean isExistFile(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * Loads the photo's image and writes it as pictures/cloudalbum/&lt;env&gt;/&lt;photo id&gt;.jpg;
     * false when it cannot be loaded or written. isThumb is not used: the image is saved as given.
     */
    public static boolean saveImageToGallery(Photo photo, boolean isThumb, String env, AlbumOwner owner) {
        if (photo == null || photo.getImage() == null || photo.getImage().getSrc() == null) {
            return false;
        }
        Bitmap bitmap;
        try {
            bitmap = ImageLoader.getInstance().loadImageSync(photo.getImage().getSrc());
        } catch (Exception e) {
            return false;
        }
        if (bitmap == null) {
            return false;
        }
        File base = AppContextUtils.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File dir = new File(base, "cloudalbum/" + env);
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        File file = new File(dir, photo.getPhotoId() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            return false;
        }
    }
}
