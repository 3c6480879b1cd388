/*
 * Converts dp to pixels and rounds: 10 dp at density 1.5 gives 15.5, truncated to 15.
 */
package com.nd.android.playingreward.util;

import android.content.Context;

public class DisplayUtils {

    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
