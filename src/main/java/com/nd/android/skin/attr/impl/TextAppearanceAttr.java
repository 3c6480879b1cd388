/*
 * Skin handler for textAppearance; it resolves the named style through the skin and applies it to
 * a TextView.
 */
package com.nd.android.skin.attr.impl;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.loader.SkinContext;
import com.nd.sdp.imapp.fix.Hack;

/**
 * @desc android:textAppearance 属性实现
 */
public class TextAppearanceAttr extends SkinAttr {
    public TextAppearanceAttr() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getAttrName() {
        return "textAppearance";
    }

    @Override
    public void apply(SkinContext skin, View view, String resName, String resType) {
        // Skips null views, views that are not TextViews, and empty resource names or types, so
        // callers may pass any view.
        if ((view == null) || !(view instanceof TextView) || TextUtils.isEmpty(resName) || TextUtils.isEmpty(resType)) {
            return;
        }
        // The id and the context given to setTextAppearance both come from the SkinContext that
        // findRes returns; an id of 0 means the style was not resolved, so nothing is applied.
        skin = skin.findRes(resType, resName);
        int resId = skin.convertResourceId(resType, resName);
        if (resId != 0) {
            try {
                ((TextView) view).setTextAppearance(skin.getContext(), resId);

            } catch (RuntimeException e) {
                // The exception is printed and swallowed, so apply does not throw here.
                e.printStackTrace();
            }
        }
    }
}
