/*
 * Re-skins the selected-tab indicator color of a TabLayout; other views are ignored. The color is
 * read from whichever SkinContext findRes selects.
 */
package com.nd.android.skin.attr.impl;

import android.support.design.widget.TabLayout;
import android.view.View;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.loader.SkinContext;

/**
 * @desc app:tabIndicatorColor 属性实现
 */
public class TabLayoutTabIndicatorColor extends SkinAttr {

    @Override
    public String getAttrName() {
        return "tabIndicatorColor";
    }

    @Override
    public void apply(SkinContext skin, View view, String resName, String resType) {
        if (!(view instanceof TabLayout) || resName == null) {
            return;
        }
        ((TabLayout) view).setSelectedTabIndicatorColor(skin.findRes(resType, resName).getColor(resName));
    }
}
