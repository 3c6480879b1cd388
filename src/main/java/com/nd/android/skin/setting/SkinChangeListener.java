/*
 * Called after a skin change with its path, Resources and package name.
 */
package com.nd.android.skin.setting;

import android.content.res.Resources;

/**
 * 换肤完成后的回调，注册在 SkinConfigHolder
 */
public interface SkinChangeListener {
    void onSkinChanged(String skinPath, Resources resources, String pkgName);
}
