package com.nd.android.skin.loader.context;

import android.content.res.Resources;

import com.nd.android.skin.loader.SkinContext;

/**
 * 拥有Resources的皮肤上下文
 */
public interface ISkinContextForResources extends SkinContext {

    /**
     * 设置资源或者包名
     *
     * @param resources    资源
     * @param packageName 包名
     */
    void attachResource(Resources resources, String packageName);


    /**
     * 设置下一层皮肤上下文
     *
     * @param skin
     */
    void attachBase(SkinContext skin);
}
