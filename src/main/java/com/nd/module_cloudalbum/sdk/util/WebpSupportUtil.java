package com.nd.module_cloudalbum.sdk.util;

import android.os.Build;

/**
 * Whether images may be asked for as WebP: the platform decodes all WebP kinds from API 18.
 */
public final class WebpSupportUtil {

    private WebpSupportUtil() {
    }

    public static boolean isWebpSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }
}
