package com.nd.android.skin.loader.context;

import android.content.Context;

import com.nd.android.skin.loader.SkinContext;

/**
 * 拥有context的皮肤上下文
 */
public interface ISkinContextForContext extends SkinContext {
    /**
     * 设置上下文
     *
     * @param context
     */
    void attachContext(Context context);


    /**
     * 设置下一层皮肤上下文
     *
     * @param skin 下一层皮肤上下文
     */
    void attachBase(SkinContext skin);

}
