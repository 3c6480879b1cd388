/*
 * Re-skins a view's height from a dimension resource, converted to pixels.
 */
package com.nd.android.skin.attr.impl;

import android.view.View;
import android.view.ViewGroup;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.loader.SkinContext;

/**
 * @desc android:layout_height 属性实现
 */
public class LayoutHeightAttr extends SkinAttr {

    @Override
    public String getAttrName() {
        return "layout_height";
    }

    @Override
    public void apply(SkinContext skin, View view, String resName, String resType) {
        // Only the dimen resource type is handled; colors, drawables and other types are ignored.
        if (view == null || !SkinContext.RES_TYPE_DIMEN.equals(resType)) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int height = skin.findRes(resType, resName).getDimensionPixelSize(resName);
        if (lp == null) {
            // A view with no layout params yet gets new ones with a MATCH_PARENT width and the
            // skinned height.
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        lp.height = height;
        // Setting the params again is what makes the new height take effect through a new layout
        // pass.
        view.setLayoutParams(lp);
    }
}
