package com.nd.smartcan.appfactory.utils;

import android.app.Activity;
import android.os.Build;
import android.util.TypedValue;

/**
 * Status bar colour of the framework's pages.
 */
public class StatusBarUtils {

    /**
     * Colours the status bar with the theme's colorPrimaryDark, when the theme has one.
     */
    public static void setDefaultWindowStatusBarColor(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        TypedValue value = new TypedValue();
        if (activity.getTheme().resolveAttribute(android.R.attr.colorPrimaryDark, value, true)
                && value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            activity.getWindow().setStatusBarColor(value.data);
        }
    }
}
