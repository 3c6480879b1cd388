/*
 * Re-skins the button drawable of a CompoundButton, such as a check box or radio button; other
 * views are ignored.
 */
package com.nd.android.skin.attr.impl;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CompoundButton;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.loader.SkinContext;

/**
 * @desc android:button 属性实现
 */
public class CompoundButtonAttr extends SkinAttr {

    @Override
    public String getAttrName() {
        return "button";
    }

    @Override
    public void apply(SkinContext skin, View view, String resName, String resType) {
        if (!(view instanceof CompoundButton) || resName == null) {
            return;
        }
        // The resource is looked up in whichever SkinContext findRes selects; if the drawable is
        // null, the button drawable stays as it was.
        Drawable drawable = skin.findRes(resType, resName).getDrawable(resName);
        if (drawable != null) {
            ((CompoundButton) view).setButtonDrawable(drawable);
        }
    }
}
