/*
 * Theme wrapper that pairs a themed context with a SkinContext built from the given one. When the
 * requested theme equals the original, the SkinContext is created over the base context; otherwise
 * it is created over this wrapper, so its resources follow the new theme.
 */
package com.nd.android.skin.loader.inflater;

import android.content.Context;
import android.support.v7.view.ContextThemeWrapper;

import com.nd.android.skin.loader.SkinContext;
import com.nd.android.skin.loader.context.SkinContextFactory;
import com.nd.sdp.imapp.fix.Hack;

public class SkinContextThemeWrapper extends ContextThemeWrapper {
    private SkinContext mSkinContext;

    public SkinContextThemeWrapper(Context base, SkinContext skinContext, int originalThemeId, int themeId) {
        super(base, themeId);
        if (originalThemeId == themeId) {
            mSkinContext = SkinContextFactory.getInstance().createBySkin(base,skinContext);
        } else {
            mSkinContext = SkinContextFactory.getInstance().createBySkin(this, skinContext);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取PageContext
     */
    public SkinContext getSkinContext() {
        return mSkinContext;
    }
}
