/*
 * Re-skins only the normal tab text color and keeps the existing selected color.
 */
package com.nd.android.skin.attr.impl;

import android.content.res.ColorStateList;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.loader.SkinContext;

/**
 * @desc app:tabTextColor 属性实现
 */
public class TabLayoutTabTextColor extends SkinAttr {

    @Override
    public String getAttrName() {
        return "tabTextColor";
    }

    @Override
    public void apply(SkinContext skin, View view, String resName, String resType) {
        if (!(view instanceof TabLayout) || resName == null) {
            return;
        }
        TabLayout tabLayout = (TabLayout) view;
        int normal = skin.findRes(resType, resName).getColor(resName);
        ColorStateList current = tabLayout.getTabTextColors();
        // Reads the current selected color, and the skinned color is used as the fallback both
        // when the list has no selected state and when there is no list at all.
        int selected = current != null
                ? current.getColorForState(new int[]{android.R.attr.state_selected}, normal) : normal;
        tabLayout.setTabTextColors(normal, selected);
    }
}
