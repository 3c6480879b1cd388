/*
 * Contract of the skin manager. It is set up with a config and builds skinnable menus. It switches
 * skins by package path, reporting through a loader callback, and remembers the chosen path. It
 * reports whether the default skin is active and keeps attached update observers. It pushes a
 * skin's path, Resources and package name out as updates, and registers single views with an
 * attribute and resource id for reskinning.
 */
package com.nd.android.skin.loader;

import android.content.Context;
import android.content.res.Resources;
import android.view.Menu;
import android.view.View;

import com.nd.android.skin.SkinConfig;
import com.nd.android.skin.listener.ILoaderListener;
import com.nd.android.skin.listener.ISkinUpdate;

/**
 * 皮肤管理
 */
public interface ISkinManager {
    void init(Context context, SkinConfig config);

    SkinMenu createSkinMenu(Context context, SkinContext skinContext, Menu menu, int menuRes);

    void changeSkin(Context context, String skinPath, ILoaderListener callback);

    void saveSkinPath(Context context, String path);

    boolean isDefaultSkin(Context context);

    boolean isDefaultSkin();

    String getCustomSkin(Context context);

    SkinContext getSystemSkinContext();

    void attach(ISkinUpdate observer);

    void detach(ISkinUpdate observer);

    void notifySkinUpdate(String skinPath, Resources resources, String pkgName);

    void notifySkinUpdateWithoutCallback(String skinPath, Resources resources, String pkgName);

    void addSkinChangeableView(Context context, View view, String attr, int resId);
}
