/*
 * Skin handler for subtitleTextAppearance; it resolves a style through the skin and sets it as a
 * support Toolbar's subtitle appearance.
 */
package com.nd.android.skin.attr.impl;

import android.support.v7.widget.Toolbar;
import android.view.View;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.loader.SkinContext;
import com.nd.sdp.imapp.fix.Hack;

/**
 * @desc android:subtitleTextAppearance 属性实现
 */
public class ToolbarSubTitleTextAppearance extends SkinAttr {
    public ToolbarSubTitleTextAppearance() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getAttrName() {
        return "subtitleTextAppearance";
    }

    @Override
    public void apply(SkinContext skin, View view, String resName, String resType) {
        // Only the view type is checked: a null view fails instanceof, and empty names still go on
        // to findRes.
        if (!(view instanceof Toolbar)) {
            return;
        }
        skin = skin.findRes(resType, resName);
        int resId = skin.convertResourceId(resType, resName);
        // A resolved id of 0 leaves the subtitle untouched.
        if (resId != 0) {
            try {
                ((Toolbar) view).setSubtitleTextAppearance(skin.getContext(), resId);

            } catch (RuntimeException e) {
                // Printed and swallowed, so apply returns normally even when the style cannot be
                // set.
                e.printStackTrace();
            }
        }
    }
}
