/*
 * Replaces only the right compound drawable of a TextView, keeping the other three sides.
 */
package com.nd.android.skin.attr.impl;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.loader.SkinContext;

/**
 * @desc android:drawableRight 属性实现
 */
public class DrawableRightAttr extends SkinAttr {

    @Override
    public String getAttrName() {
        return "drawableRight";
    }

    @Override
    public void apply(SkinContext skin, View view, String resName, String resType) {
        if (!(view instanceof TextView) || resName == null) {
            return;
        }
        Drawable drawable = skin.findRes(resType, resName).getDrawable(resName);
        if (drawable != null) {
            TextView textView = (TextView) view;
            // The array order is left, top, right, bottom, so index 2 is the right.
            Drawable[] drawables = textView.getCompoundDrawables();
            // setCompoundDrawables draws using the drawable's own bounds, so without this it would
            // have zero size; for example, a 16x16 arrow gets bounds 0,0,16,16.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawables[2] = drawable;
            textView.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
        }
    }
}
