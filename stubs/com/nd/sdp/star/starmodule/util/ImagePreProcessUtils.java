// Stand-in: turns an image reference into a URL: http(s) URLs stay, anything else is taken as a
// content-service dentry id and gets its download URL at the given size.
package com.nd.sdp.star.starmodule.util;

import com.nd.smartcan.content.CsManager;

public final class ImagePreProcessUtils {

    private ImagePreProcessUtils() {
    }

    public static String preProcessingImageUrl(String url, int size) {
        if (url == null || url.isEmpty() || url.startsWith("http") || url.startsWith("drawable://")
                || url.startsWith("file://") || url.startsWith("assets://")) {
            return url;
        }
        return CsManager.getDownCsUrlByRange(url, null, null, size > 0 ? String.valueOf(size) : null, null, null, null);
    }
}
