package com.nd.module_emotionmall.utils;

/**
 * File name helpers.
 */
public final class FileTypeUtils {

    private FileTypeUtils() {
    }

    /** The extension after the last dot of the file name, lower case; "" when it has none. */
    public static String getFileExtension(String path) {
        if (path == null) {
            return "";
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase();
    }
}
