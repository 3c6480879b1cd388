/*
 * Re-skins the progress drawable of a ProgressBar; other views are ignored.
 */
package com.nd.android.skin.attr.impl;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.loader.SkinContext;

/**
 * @desc android:progressDrawable 属性实现
 */
public class ProgressDrawableAttr extends SkinAttr {

    @Override
    public String getAttrName() {
        return "progressDrawable";
    }

    @Override
    public void apply(SkinContext skin, View view, String resName, String resType) {
        if (!(view instanceof ProgressBar) || resName == null) {
            return;
        }
        // The resource is looked up in whichever SkinContext findRes selects; if the drawable is
        // null, the current one stays.
        Drawable drawable = skin.findRes(resType, resName).getDrawable(resName);
        if (drawable != null) {
            ((ProgressBar) view).setProgressDrawable(drawable);
        }
    }
}
