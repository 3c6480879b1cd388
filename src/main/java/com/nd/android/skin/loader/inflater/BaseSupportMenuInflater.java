/*
 * Inflates a menu as usual and then, only when a non-original skin is active, builds a SkinMenu.
 * That SkinMenu re-reads the same menu resource and swaps item icons for the skin's. With the
 * original skin or no skin context, the inflated menu is left untouched.
 */
package com.nd.android.skin.loader.inflater;

import android.content.Context;
import android.support.v7.view.SupportMenuInflater;
import android.view.Menu;

import com.nd.android.skin.loader.SkinContext;
import com.nd.android.skin.loader.SkinMenu;

/**
 * 菜单填充器：填充后用皮肤资源刷新菜单图标
 */
public class BaseSupportMenuInflater extends SupportMenuInflater {
    private final Context mContext;
    private final SkinContext mSkinContext;

    public BaseSupportMenuInflater(Context context, SkinContext skinContext) {
        super(context);
        mContext = context;
        mSkinContext = skinContext;
    }

    @Override
    public void inflate(int menuRes, Menu menu) {
        super.inflate(menuRes, menu);
        if (mSkinContext != null && !mSkinContext.isOriginal()) {
            SkinMenu skinMenu = new SkinMenu(mSkinContext);
            skinMenu.parse(mContext, menu, menuRes);
            skinMenu.apply();
        }
    }
}
