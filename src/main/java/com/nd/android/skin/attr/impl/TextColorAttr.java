/*
 * Reapplies a text color from the current skin to a TextView. The color state list is looked up by
 * resource name and type; other views and a null name are left as they are.
 */
package com.nd.android.skin.attr.impl;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.loader.SkinContext;

/**
 * @desc android:textColor 属性实现
 */
public class TextColorAttr extends SkinAttr {

    @Override
    public String getAttrName() {
        return "textColor";
    }

    @Override
    public void apply(SkinContext skin, View view, String resName, String resType) {
        if (!(view instanceof TextView) || resName == null) {
            return;
        }
        ColorStateList colors = skin.findRes(resType, resName).getColorStateList(resName);
        // A null list means the skin gave no color for this name, so the view keeps its current
        // one.
        if (colors != null) {
            ((TextView) view).setTextColor(colors);
        }
    }
}
