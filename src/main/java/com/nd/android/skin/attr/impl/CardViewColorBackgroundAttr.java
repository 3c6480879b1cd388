/*
 * Re-skins a CardView's background from a color state list; other views are ignored.
 */
package com.nd.android.skin.attr.impl;

import android.content.res.ColorStateList;
import android.support.v7.widget.CardView;
import android.view.View;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.loader.SkinContext;

/**
 * @desc app:cardBackgroundColor 属性实现
 */
public class CardViewColorBackgroundAttr extends SkinAttr {

    @Override
    public String getAttrName() {
        return "cardBackgroundColor";
    }

    @Override
    public void apply(SkinContext skin, View view, String resName, String resType) {
        if (!(view instanceof CardView) || resName == null) {
            return;
        }
        // A missing state list leaves the card's current color in place.
        ColorStateList colors = skin.findRes(resType, resName).getColorStateList(resName);
        if (colors != null) {
            ((CardView) view).setCardBackgroundColor(colors);
        }
    }
}
