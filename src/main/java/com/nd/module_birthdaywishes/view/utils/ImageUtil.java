/*
 * Tells whether a file starts with the three ASCII bytes 'G', 'I', 'F', reading only those first
 * bytes.
 */
package com.nd.module_birthdaywishes.view.utils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Image file checks: GIF by its header.
 */
public final class ImageUtil {

    private ImageUtil() {
    }

    public static boolean isGifFile(String path) {
        byte[] head = new byte[3];
        try (InputStream in = new FileInputStream(path)) {
            // A file shorter than three bytes, or any failure to open or read, yields false.
            // try-with-resources closes the stream in every case.
            return in.read(head) == 3 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F';
        } catch (IOException e) {
            return false;
        }
    }
}
