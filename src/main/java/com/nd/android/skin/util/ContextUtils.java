/*
 * Static helpers that walk an Android Context's chain of ContextWrapper layers, either to find the
 * first layer of a requested type or to reach the innermost non-wrapper context; the activity and
 * application checks both answer through the same outer-to-inner typed search.
 */
package com.nd.android.skin.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.annotation.Nullable;

import com.nd.sdp.imapp.fix.Hack;

public final class ContextUtils {

    private ContextUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 判断指定的上下文是否来自activity。
     * 
     * @param context
     *            上下文
     * @return 如果上下文含有activity对象，则返回true，否则返回false。
     */
    public static boolean isActivity(Context context) {
        return getBaseByType(context, Activity.class) != null;
    }

    /**
     * 判断指定的上下文是否来自application。
     * 
     * @param context
     *            上下文
     * @return 如果上下文含有application对象，则返回true，否则返回false。
     */
    public static boolean isApplication(Context context) {
        return getBaseByType(context, Application.class) != null;
    }

    /**
     * 从指定的contextWrapper对象中获取指定类型的对象。
     * 
     * @param contextWrapper
     *            一个ContextWrapper对象或者派生类对象
     * @param type
     *            需要检测的类型
     * @return 如果找到，则返回该对象，否则返回空。
     */
    @Nullable
    @SuppressWarnings("unchecked")
    public static <T> T getBaseByType(Context contextWrapper, Class<T> type) {
        if (contextWrapper == null || type == null) {
            return null;
        }

        Context context = contextWrapper;

        // The given context is tested first, then each getBaseContext() result; the walk stops at
        // the first non-wrapper or null, so a matching object that is not itself a ContextWrapper
        // is never returned.
        while (context instanceof android.content.ContextWrapper) {
            // isAssignableFrom also accepts subclasses, which is why the unchecked cast below
            // holds.
            if (type.isAssignableFrom(context.getClass())) {
                return (T) context;
            }

            context = ((android.content.ContextWrapper) context).getBaseContext();
        }

        return null;
    }

    /**
     * 检查指定的Context通过多层包装以后，是否使用ContextImpl作为最底层的对象。
     * 
     * @param context
     *            待检查的Context
     * @return 如果使用的是ContextImpl对象，则返回true，否则返回false。
     */
    public static boolean isAttachedContextImpl(Context context) {
        Context innerContext = context;
        // A null context, or a wrapper whose base was never attached, ends the loop with null and
        // gives false.
        while (innerContext instanceof ContextWrapper) {
            innerContext = ((ContextWrapper) innerContext).getBaseContext();
        }

        return innerContext != null;
    }
}
