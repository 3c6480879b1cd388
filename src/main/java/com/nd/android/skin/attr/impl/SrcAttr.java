/*
 * Re-skins an ImageView's image, accepting either a drawable or a color resource.
 */
package com.nd.android.skin.attr.impl;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.loader.SkinContext;

/**
 * @desc android:src 属性实现
 */
public class SrcAttr extends SkinAttr {

    @Override
    public String getAttrName() {
        return "src";
    }

    @Override
    public void apply(SkinContext skin, View view, String resName, String resType) {
        if (!(view instanceof ImageView) || resName == null) {
            return;
        }
        skin = skin.findRes(resType, resName);
        // A color resource is wrapped in a ColorDrawable so that it can fill the image; other
        // types are loaded as drawables.
        Drawable drawable = SkinContext.RES_TYPE_COLOR.equals(resType)
                ? new ColorDrawable(skin.getColor(resName)) : skin.getDrawable(resName);
        if (drawable != null) {
            ((ImageView) view).setImageDrawable(drawable);
        }
    }
}
