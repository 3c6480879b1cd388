/*
 * Helpers that unwrap a Context chain down to its Activity, and that build a LayoutInflater for a
 * given theme.
 */
package com.nd.sdp.android.common.res;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.annotation.StyleRes;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

/**
 * 主题相关工具：从包装过的上下文取回 Activity，按主题创建 LayoutInflater
 */
public final class StyleUtils {

    private StyleUtils() {
    }

    /**
     * 逐层拆开 ContextThemeWrapper（含兼容库的），返回其中的 Activity；没有则返回 null
     */
    public static Activity contextThemeWrapperToActivity(Context context) {
        // Stops at the first Activity or at any context that is neither kind of theme wrapper. A
        // plain ContextWrapper in between therefore yields null, even with an Activity beneath it.
        while (!(context instanceof Activity)
                && (context instanceof ContextThemeWrapper || context instanceof android.support.v7.view.ContextThemeWrapper)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /**
     * 逐层拆开 ContextWrapper，返回其中的 Activity；没有则返回 null
     */
    public static Activity contextWrapperToActivity(Context context) {
        // Unlike the theme version, any ContextWrapper is unwrapped here; a null context fails
        // both instanceof checks and returns null.
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /**
     * 以指定主题包装上下文后的 LayoutInflater
     */
    public static LayoutInflater getThemeInflater(Context context, @StyleRes int themeId) {
        // The theme wrapper sits over context, so views inflated through the result resolve
        // attributes with themeId applied over the context's theme.
        return LayoutInflater.from(context).cloneInContext(new ContextThemeWrapper(context, themeId));
    }
}
