/*
 * Colors the status bar from the colorPrimaryDark attribute of the activity's current theme.
 */
package com.nd.sdp.android.common.res.utils;

import android.app.Activity;
import android.os.Build;
import android.util.TypedValue;
import android.view.WindowManager;

/**
 * 状态栏工具
 */
public final class CommonStatusBarUtils {

    private CommonStatusBarUtils() {
    }

    /**
     * 状态栏颜色设为当前主题的 colorPrimaryDark（主题未设置时不变）
     */
    public static void setDefaultWindowStatusBarColor(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        TypedValue value = new TypedValue();
        // The attribute is looked up by name in the app's own package. A result of 0 means there
        // is no such attribute, and the bar is left alone.
        int attr = activity.getResources().getIdentifier("colorPrimaryDark", "attr", activity.getPackageName());
        // Only a resolved color value is used; anything else, such as a drawable reference, leaves
        // the bar unchanged. The draws-system-bar-backgrounds flag is needed for setStatusBarColor
        // to take effect.
        if (attr != 0 && activity.getTheme().resolveAttribute(attr, value, true)
                && value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(value.data);
        }
    }
}
