package com.nd.android.skin.attr;

import android.view.View;

import com.nd.android.skin.loader.SkinContext;

/**
 * 一个可换肤的属性：按名称登记在 AttrFactory，apply 用皮肤资源重设 View 上的该属性
 */
public abstract class SkinAttr {

    /**
     * 布局里的属性名，如 background、textColor
     */
    public abstract String getAttrName();

    /**
     * @param skin    皮肤上下文
     * @param view    目标 View
     * @param resName 资源名
     * @param resType 资源类型，如 color、drawable
     */
    public abstract void apply(SkinContext skin, View view, String resName, String resType);
}
