/*
 * Converts dp to pixels with the display density, adding 0.5 before truncating to round: 3 dp at
 * density 1.5 is 4.5, which gives 5.
 */
package com.nd.android.store.util;

import android.content.Context;

/**
 * dp to pixels.
 */
public final class DensityUtil {

    private DensityUtil() {
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, int dp) {
        return dip2px(context, dp);
    }
}
