/*
 * Creates skin contexts from a base context, from a package's Resources, from a cached skin
 * package path, from the system skin, or by combining several skin contexts.
 */
package com.nd.android.skin.loader.context;

import android.content.Context;
import android.content.res.Resources;

import com.nd.android.skin.loader.SkinContext;

/**
 * 皮肤上下文工厂
 */
public interface ISkinContextFactory {
    ISkinContextForContext createByContext(Context baseContext);

    ISkinContextForResources createByResources(Context baseContext, Resources resources, String packageName);

    SkinContext createByCachedResources(Context baseContext, String skinPkgPath);

    SkinContext createBySystemSkin(Context context);

    SkinContext createBySkin(Context baseContext, SkinContext... skins);
}
