/*
 * Returns the display width and height in pixels as the context's resources report them, reading
 * the metrics afresh on each call.
 */
package com.nd.sdp.android.guard.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The screen size in pixels.
 */
public class ScreenUtils {
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }
}
