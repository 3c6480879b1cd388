package com.nd.module_im.im.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * Reads the theme of a context.
 */
public final class ThemeUtils {

    private ThemeUtils() {
    }

    /** The resource a theme attribute points at, or 0 when the theme does not set it. */
    public static int getAttrResourceId(Context context, int attr) {
        TypedValue value = new TypedValue();
        return context.getTheme().resolveAttribute(attr, value, true) ? value.resourceId : 0;
    }
}
