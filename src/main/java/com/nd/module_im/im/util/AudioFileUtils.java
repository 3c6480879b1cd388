package com.nd.module_im.im.util;

import android.text.TextUtils;

import java.io.File;

/**
 * Checks on recorded voice files.
 */
public final class AudioFileUtils {

    private AudioFileUtils() {
    }

    /** A voice file can be sent when it exists and holds data. */
    public static boolean isValidAudioFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.length() > 0;
    }
}
