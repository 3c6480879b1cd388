/*
 * Replaces a support-library Toolbar's navigation icon with the skin's drawable of the given name
 * and type. Other views, a null name and a missing drawable leave the icon unchanged.
 */
package com.nd.android.skin.attr.impl;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.loader.SkinContext;

/**
 * @desc app:navigationIcon 属性实现
 */
public class ToolbarNavigationIconAttr extends SkinAttr {

    @Override
    public String getAttrName() {
        return "navigationIcon";
    }

    @Override
    public void apply(SkinContext skin, View view, String resName, String resType) {
        // The check is against the support Toolbar class, so a framework android.widget.Toolbar is
        // skipped as well.
        if (!(view instanceof Toolbar) || resName == null) {
            return;
        }
        Drawable drawable = skin.findRes(resType, resName).getDrawable(resName);
        if (drawable != null) {
            ((Toolbar) view).setNavigationIcon(drawable);
        }
    }
}
