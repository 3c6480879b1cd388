// Stand-in: the IM core SDK's file name helper.
package com.nd.android.coresdk.common.tools;

public final class IMFileUtils {

    private IMFileUtils() {
    }

    /** The extension of a file name or path, lower case, without the dot; "" when it has none. */
    public static String getExtensionName(String path) {
        if (path == null) {
            return "";
        }
        int slash = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
        int dot = path.lastIndexOf('.');
        return dot > slash && dot < path.length() - 1 ? path.substring(dot + 1).toLowerCase() : "";
    }
}
