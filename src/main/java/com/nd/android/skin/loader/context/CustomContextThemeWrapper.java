/*
 * Context wrapper that keeps the given theme but returns the supplied resources from getResources,
 * so lookups made through it read the skin package.
 */
package com.nd.android.skin.loader.context;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.view.ContextThemeWrapper;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 用于更换resources的ContextThemeWrapper代理类
 * <br>
 * 你不必使用此类，它是辅助工具类
 */
class CustomContextThemeWrapper extends ContextThemeWrapper {

    private Resources mResources;

    public CustomContextThemeWrapper(Context base, Resources.Theme theme, Resources customResource) {
        super(base, theme);
        mResources = customResource;
        // Boolean.FALSE unboxes to false, so this block never runs.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Resources getResources() {
        return mResources;
    }
}
