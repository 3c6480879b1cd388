package com.nd.sdp.android.ndvote.util;

/**
 * Description: uri工具类<br>
 */
public class UriUtils {
    /**
     * 本地路径转成以file://开头的uri
     *
     * @param localPath
     * @return
     */
    public static String toFileUri(String localPath) {
        return "file://" + localPath;
    }
}
