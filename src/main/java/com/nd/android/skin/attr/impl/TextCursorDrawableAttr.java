/*
 * Sets a TextView's cursor drawable from the current skin, found by resource name and type.
 * Nothing happens for other views, for a null name, or when the drawable is missing.
 */
package com.nd.android.skin.attr.impl;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.loader.SkinContext;

/**
 * @desc android:textCursorDrawable 属性实现
 */
public class TextCursorDrawableAttr extends SkinAttr {

    @Override
    public String getAttrName() {
        return "textCursorDrawable";
    }

    @Override
    public void apply(SkinContext skin, View view, String resName, String resType) {
        // TextView.setTextCursorDrawable exists only from Android 10 (API 29, Q), so older devices
        // skip this attribute entirely.
        if (!(view instanceof TextView) || resName == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return;
        }
        Drawable drawable = skin.findRes(resType, resName).getDrawable(resName);
        if (drawable != null) {
            ((TextView) view).setTextCursorDrawable(drawable);
        }
    }
}
