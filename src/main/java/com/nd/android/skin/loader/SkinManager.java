/*
 * Process-wide facade that forwards each ISkinManager call to a delegate chosen in init.
 * ReflectionUtils.create builds the delegate from the SkinManagerImpl class name, with
 * SkinManagerEmpty given as the fallback type. Until init runs, commands do nothing, lookups
 * return null and isDefaultSkin reports true. The locale accessors bypass the delegate and use
 * SkinConfigHolder directly.
 */
package com.nd.android.skin.loader;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.View;

import com.nd.android.skin.SkinConfig;
import com.nd.android.skin.listener.ILoaderListener;
import com.nd.android.skin.listener.ISkinUpdate;
import com.nd.android.skin.setting.SkinConfigHolder;
import com.nd.android.skin.util.ReflectionUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Locale;

public class SkinManager implements ISkinManager {
    /**
     * Null until init succeeds; isInitialized reports exactly this.
     */
    private ISkinManager mBase;
    private static SkinManager instance;
    private static final String SKIN_MANAGER_IMPL_CLASS_NAME = "com.nd.android.skin.loader.SkinManagerImpl";

    private SkinManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Double-checked locking, so only calls racing on the very first access take the class lock.
     */
    public static SkinManager getInstance() {
        if (instance == null) {
            synchronized (SkinManager.class) {
                if (instance == null) {
                    instance = new SkinManager();
                }
            }
        }
        return instance;
    }

    public boolean downloadSkin() {
        return false;
    }

    @Override
    public void init(Context context, SkinConfig config) {
        // The delegate is initialised before it is stored in mBase, so an exception from its init
        // leaves this manager uninitialised.
        ISkinManager base = (ISkinManager) ReflectionUtils.create(SKIN_MANAGER_IMPL_CLASS_NAME, SkinManagerEmpty.class);
        base.init(context, config);
        mBase = base;
    }

    @Override
    public SkinMenu createSkinMenu(Context context, SkinContext skinContext, Menu menu, int menuRes) {
        // Returns null before init, so callers must handle a missing menu.
        return mBase != null ? mBase.createSkinMenu(context, skinContext, menu, menuRes) : null;
    }

    @Override
    public void changeSkin(Context context, String skinPath, ILoaderListener callback) {
        if (mBase != null)
            mBase.changeSkin(context, skinPath, callback);
    }

    @Override
    public void saveSkinPath(Context context, String path) {
        if (mBase != null)
            mBase.saveSkinPath(context, path);
    }

    @Override
    public boolean isDefaultSkin(Context context) {
        // With no delegate, the app is treated as running the default skin.
        return mBase == null || mBase.isDefaultSkin(context);
    }

    @Override
    public boolean isDefaultSkin() {
        return mBase == null || mBase.isDefaultSkin();
    }

    @Override
    public String getCustomSkin(Context context) {
        return mBase != null ? mBase.getCustomSkin(context) : null;
    }

    @Override
    public SkinContext getSystemSkinContext() {
        return mBase != null ? mBase.getSystemSkinContext() : null;
    }

    @Override
    public void attach(ISkinUpdate observer) {
        if (mBase != null)
            mBase.attach(observer);
    }

    @Override
    public void detach(ISkinUpdate observer) {
        if (mBase != null)
            mBase.detach(observer);
    }

    @Override
    public void notifySkinUpdate(String skinPath, Resources resources, String pkgName) {
        if (mBase != null)
            mBase.notifySkinUpdate(skinPath, resources, pkgName);
    }

    @Override
    public void notifySkinUpdateWithoutCallback(String skinPath, Resources resources, String pkgName) {
        if (mBase != null)
            mBase.notifySkinUpdateWithoutCallback(skinPath, resources, pkgName);
    }

    @Override
    public void addSkinChangeableView(Context context, View view, String attr, int resId) {
        if (mBase != null)
            mBase.addSkinChangeableView(context, view, attr, resId);
    }

    /**
     * The locale lives in SkinConfigHolder, so it can be set and read before init.
     */
    public final void setAppLocale(Locale locale) {
        SkinConfigHolder.INSTANCE.setLocale(locale);
    }

    @Nullable
    public final Locale getAppLocale() {
        return SkinConfigHolder.INSTANCE.getLocale();
    }

    public final boolean isInitialized() {
        return mBase != null;
    }
}
