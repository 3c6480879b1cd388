/*
 * Pairs one view with one SkinAttr and the resource it names, so that a skin change can re-apply
 * that single attribute.
 */
package com.nd.android.skin.attr;

import android.view.View;

import com.nd.android.skin.loader.SkinContext;

/**
 * 一个 View 上的一个可换肤属性及其资源
 */
public class SkinItem {
    private final View mView;
    private final SkinAttr mAttr;
    private final String mResType;
    private final String mResName;

    public SkinItem(View view, SkinAttr attr, String resType, String resName) {
        mView = view;
        mAttr = attr;
        mResType = resType;
        mResName = resName;
    }

    public void apply(SkinContext skinContext) {
        // Skips the update when there is no skin context or view; mAttr is not checked here.
        if (skinContext != null && mView != null) {
            mAttr.apply(skinContext, mView, mResName, mResType);
        }
    }
}
