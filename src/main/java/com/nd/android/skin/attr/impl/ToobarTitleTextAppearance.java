/*
 * Skin handler for titleTextAppearance; it resolves a style through the skin and sets it as a
 * support Toolbar's title appearance.
 */
package com.nd.android.skin.attr.impl;

import android.support.v7.widget.Toolbar;
import android.view.View;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.loader.SkinContext;
import com.nd.sdp.imapp.fix.Hack;

/**
 * @desc android:titleTextAppearance 属性实现
 */
public class ToobarTitleTextAppearance extends SkinAttr {
    public ToobarTitleTextAppearance() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getAttrName() {
        return "titleTextAppearance";
    }

    @Override
    public void apply(SkinContext skin, View view, String resName, String resType) {
        // Only the view type is checked; a null view fails instanceof, and resName and resType are
        // passed on without checks, unlike in TextAppearanceAttr.
        if (!(view instanceof Toolbar)) {
            return;
        }
        skin = skin.findRes(resType, resName);
        int resId = skin.convertResourceId(resType, resName);
        // An id of 0 means the style was not resolved, so the toolbar is left unchanged.
        if (resId != 0) {
            try {
                ((Toolbar) view).setTitleTextAppearance(skin.getContext(), resId);

            } catch (RuntimeException e) {
                // Printed and swallowed, so a failing style does not propagate out of apply.
                e.printStackTrace();
            }
        }
    }
}
