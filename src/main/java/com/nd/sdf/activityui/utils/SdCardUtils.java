package com.nd.sdf.activityui.utils;

import android.content.Context;

import java.io.File;

/**
 * The cache folders of the activity screens.
 */
public final class SdCardUtils {

    private SdCardUtils() {
    }

    public static String getInternalStoreCacheDir(Context context) {
        return context.getCacheDir().getAbsolutePath();
    }

    /**
     * The app's cache folder on external storage, or "" when there is none.
     */
    public static String getSDCardCacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        return dir == null ? "" : dir.getAbsolutePath();
    }
}
