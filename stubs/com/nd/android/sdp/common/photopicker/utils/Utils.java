// Stand-in: the photo picker's image scaler (same work as the IM library's: upright, at most
// 1280 px on its longer side, JPEG at the given quality).
package com.nd.android.sdp.common.photopicker.utils;

import android.content.Context;

public final class Utils {

    private Utils() {
    }

    public static void scaleImage(Context context, String src, String dst, int quality) throws ScaleException {
        try {
            com.nd.android.sdp.im.common.lib.Utils.scaleImage(src, dst, quality);
        } catch (com.nd.android.sdp.im.common.lib.exception.ScaleException e) {
            throw new ScaleException(e.getMessage());
        }
    }
}
