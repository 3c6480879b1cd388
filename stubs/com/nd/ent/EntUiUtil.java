// Stand-in: the enterprise helper library's UI helper (com.nd.ent, not served by a registry).
package com.nd.ent;

import android.content.Context;

public final class EntUiUtil {

    private EntUiUtil() {
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float px2dip(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }
}
