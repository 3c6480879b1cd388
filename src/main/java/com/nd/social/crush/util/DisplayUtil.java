/*
 * Gives the current display width in pixels from the context's resources.
 */
package com.nd.social.crush.util;

import android.content.Context;

/**
 * 屏幕尺寸
 */
public final class DisplayUtil {

    private DisplayUtil() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
