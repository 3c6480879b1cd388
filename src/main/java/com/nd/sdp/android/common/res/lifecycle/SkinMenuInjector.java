/*
 * Supplies an activity's menu inflater from the Skin given at construction, so menus inflate
 * through the skin; with a null Skin it returns null.
 */
package com.nd.sdp.android.common.res.lifecycle;

import android.app.Activity;
import android.view.MenuInflater;

import com.nd.android.skin.Skin;
import com.nd.sdp.android.common.res.injector.IMenuInjector;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 皮肤加载 menu 的注入
 */

class SkinMenuInjector implements IMenuInjector {

    private Skin mSkin;

    public SkinMenuInjector(Skin skin) {
        mSkin = skin;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    @Override
    public MenuInflater getMenuInflater(Activity activity) {
        return mSkin != null ? mSkin.createMenuInflater() : null;
    }
}
