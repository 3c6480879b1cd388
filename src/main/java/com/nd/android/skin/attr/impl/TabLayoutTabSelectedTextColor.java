/*
 * Re-skins only the selected tab's text color and keeps the existing normal color.
 */
package com.nd.android.skin.attr.impl;

import android.content.res.ColorStateList;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.loader.SkinContext;

/**
 * @desc app:tabSelectedTextColor 属性实现
 */
public class TabLayoutTabSelectedTextColor extends SkinAttr {

    @Override
    public String getAttrName() {
        return "tabSelectedTextColor";
    }

    @Override
    public void apply(SkinContext skin, View view, String resName, String resType) {
        if (!(view instanceof TabLayout) || resName == null) {
            return;
        }
        TabLayout tabLayout = (TabLayout) view;
        int selected = skin.findRes(resType, resName).getColor(resName);
        ColorStateList current = tabLayout.getTabTextColors();
        // Takes the normal color from the current text colors; if there are none, both states get
        // the skinned color. For example, a current gray with a skinned red gives gray normal and
        // red selected.
        int normal = current != null ? current.getDefaultColor() : selected;
        tabLayout.setTabTextColors(normal, selected);
    }
}
