package com.nd.sdp.android.ndvotesdk.util;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.net.HttpURLConnection;
import java.text.DecimalFormat;

/**
 * 文件类
 */
public class FileUtils {

    public FileUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static final String       LOCAL_FILE_PREFIX = "file://";
    private static final       int    ARRAY_LEN         = 1024;

    /**
     * get content length from the Content-Range header
     *
     * @param urlConnection
     * @return
     */
    public static long getContentLength(HttpURLConnection urlConnection) {
        // Returns 0 when the header is missing, empty or its total is not a number. "bytes
        // 0-499/1234" gives 1234.
        long length = 0;
        String contentRange =
                urlConnection.getHeaderField("Content-Range");

        if (!TextUtils.isEmpty(contentRange)) {

            // The total length is the part after the '/'.
            String[] array = contentRange.split("/");
            try {
                length = Long.parseLong(array[1]);
            } catch (NumberFormatException e) {
                Log.d("debug",
                        String.format(
                                "The HttpResponse contains an invalid instance-length: %s",
                                contentRange));
            }
        }
        return length;

    }

    /**
     * 文件扩展名
     *
     * @param file
     * @return
     */
    public static String getFileExtensionName(File file) {
        // Returns null for a null file, an empty name, a name without a dot or one ending in a
        // dot. "a.tar.gz" gives "gz".
        String extName = null;
        if (file != null) {
            String fileName = file.getName();
            if (fileName.length() > 0) {
                int i = fileName.lastIndexOf('.');

                if (i > -1 && i < (fileName.length() - 1)) {
                    extName = fileName.substring(i + 1);
                }
            }
        }
        return extName;
    }

    /**
     * 文件扩展名
     *
     * @param sFileName
     * @return
     */
    public static String getFileExtensionName(String sFileName) {
        // Unlike the File overload, this returns "" rather than null, and a trailing dot also
        // gives "". ".bashrc" gives "bashrc".
        if (TextUtils.isEmpty(sFileName)) {
            return "";
        }
        int iIndex = sFileName.lastIndexOf('.');
        if (iIndex < 0) {
            return "";
        }
        return sFileName.substring(iIndex + 1);
    }

    /**
     * 获取以kb为长度单位的长度
     *
     * @param length 字节长度
     * @return string
     */
    public static String getFileLengthUnitKB(long length) {
        DecimalFormat df = new DecimalFormat("#.#");
        // ARRAY_LEN is the divisor. 1536 bytes gives "1.5KB". At most one decimal is kept and a
        // trailing zero is dropped, so 2048 gives "2KB".
        double l = (double) length / ARRAY_LEN;
        return df.format(l) + "KB";
    }

    /**
     * 文件格式是否支持
     *
     * @param sFileName   文件名
     * @param sSupportExt 支持的格式
     * @return boolean
     */
    public static boolean isSupportExtFile(String sFileName, String[] sSupportExt) {
        boolean isSupported = false;
        // A name without an extension gives "", which matches only an empty entry. sSupportExt
        // must not be null, and case is ignored.
        String extName = getFileExtensionName(sFileName);
        for (String extTemp : sSupportExt) {
            if (extName.equalsIgnoreCase(extTemp)) {
                isSupported = true;
                break;
            }
        }
        return isSupported;
    }

    /**
     * Parser file name from full name
     *
     * @param filename
     * @return
     */
    public static String getFilename(String filename) {
        // Only names containing the platform separator are split, so "dir/a.txt" gives "a.txt".
        if (filename.indexOf(File.separator) >= 0) {
            File file = new File(filename);
            return file.getName();
        }
        return filename;
    }

    /**
     * Get the absolute path of the Data Directory.
     * @return The directory, or null if it is not available (not exists).
     */
    public static String getDataDirectory() {
        // Null means the data directory does not exist.
        if (isDataDirectory()) {
           File dataDir =  Environment.getDataDirectory();
            return dataDir.getAbsolutePath();
        }
        return null;
    }

    /**
     * Determines if the Data Directory is available.
     *
     * @return true if the FileDirectory is available, false if it is not available
     */
    public static boolean isDataDirectory() {
        return Environment.getDataDirectory().exists();
    }
}
