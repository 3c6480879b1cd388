/*
 * Re-skins android:background with either a color or a drawable, depending on the resource type.
 */
package com.nd.android.skin.attr.impl;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.loader.SkinContext;

/**
 * @desc android:background 属性实现
 */
public class BackgroundAttr extends SkinAttr {

    @Override
    public String getAttrName() {
        return "background";
    }

    @Override
    public void apply(SkinContext skin, View view, String resName, String resType) {
        if (view == null || resName == null) {
            return;
        }
        // findRes returns the SkinContext that supplies this resource, and the lookups below use
        // it instead of the one passed in.
        skin = skin.findRes(resType, resName);
        // A color resource becomes a plain background color.
        if (SkinContext.RES_TYPE_COLOR.equals(resType)) {
            view.setBackgroundColor(skin.getColor(resName));
        } else {
            Drawable drawable = skin.getDrawable(resName);
            // A missing drawable leaves the current background unchanged.
            if (drawable != null) {
                view.setBackground(drawable);
            }
        }
    }
}
