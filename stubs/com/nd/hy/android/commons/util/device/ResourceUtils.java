// Stand-in: resource helper of the e-learning commons library (not served): dp to pixels by the
// display density.
package com.nd.hy.android.commons.util.device;

import android.content.Context;

public final class ResourceUtils {
    private ResourceUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
