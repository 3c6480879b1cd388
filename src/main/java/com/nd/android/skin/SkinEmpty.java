/*
 * A no-op Skin that keeps the context and a page SkinContext built by SkinContextFactory, clears
 * both on destroy, and otherwise does nothing.
 */
package com.nd.android.skin;

import android.content.Context;
import android.support.v7.app.AppCompatDelegate;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import com.nd.android.skin.loader.SkinContext;
import com.nd.android.skin.loader.SkinMenu;
import com.nd.android.skin.loader.context.SkinContextFactory;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Skin 的空实现，在无法创建 SkinImpl 时使用。
 */
class SkinEmpty extends Skin {

    private Context mContext;
    private SkinContext mPageContext;

    SkinEmpty() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void init(Context context, SkinContext skinContext, AppCompatDelegate delegate, int themeResId) {
        mContext = context;
        mPageContext = SkinContextFactory.getInstance().createByContext(context);
    }

    @Override
    public void destroy() {
        mContext = null;
        mPageContext = null;
    }

    @Override
    public void addSkinChangeableView(Context context, View view, String itemType, int systemResourceId) {

    }

    @Override
    public SkinContext getSkinContext() {
        return mPageContext;
    }

    @Override
    public SkinMenu enableMenuChangeable(Context context, Menu systemMenu, int inflaterMenuResId) {
        // Wraps the page context without touching systemMenu, so after destroy the menu is built
        // with a null context.
        return new SkinMenu(mPageContext);
    }

    @Override
    public MenuInflater createMenuInflater() {
        // Callers must handle a null MenuInflater when this implementation is in use.
        return null;
    }

    @Override
    public void onThemeUpdate() {

    }
}
