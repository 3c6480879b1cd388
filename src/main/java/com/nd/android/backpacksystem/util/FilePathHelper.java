package com.nd.android.backpacksystem.util;

import android.content.Context;

import java.io.File;

public class FilePathHelper {

    /** A file in the app's cache folder "backpack": name + suffix. */
    public static String buildFilePath(Context context, String name, String suffix) {
        File dir = new File(context.getCacheDir(), "backpack");
        dir.mkdirs();
        return new File(dir, name + suffix).getAbsolutePath();
    }
}
