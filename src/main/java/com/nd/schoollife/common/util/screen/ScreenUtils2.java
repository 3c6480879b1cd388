/*
 * Returns the display width in pixels from the context's resources, which changes with
 * orientation.
 */
package com.nd.schoollife.common.util.screen;

import android.content.Context;

/**
 * Screen size.
 */
public final class ScreenUtils2 {

    private ScreenUtils2() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
