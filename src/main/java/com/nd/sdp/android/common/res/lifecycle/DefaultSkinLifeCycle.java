/*
 * Ties each activity to the skin library with no per-activity skin package: the base context is
 * wrapped, the skin is set up with default resources once the theme is applied, and it is torn
 * down on destroy.
 */
package com.nd.sdp.android.common.res.lifecycle;

import android.content.Context;

import com.nd.android.skin.Skin;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;

/**
 * Default Skin LifeCycle
 */
public class DefaultSkinLifeCycle extends SkinLifeCycleAdapter implements ISkinLifeCycle {

    @Override
    public void onActivityDestroyed(CommonBaseCompatActivity activity) {
        Skin skin = Skin.getSkin(activity);
        if (skin != null) {
            skin.destroy();
        }
    }

    /**
     * Wrapping here lets Skin.getSkin find a Skin for this activity in the later callbacks.
     */
    @Override
    public Context onAttachBaseContext(CommonBaseCompatActivity activity, Context newBase) {
        return Skin.wrap(newBase);
    }

    /**
     * Passing null as the skin context leaves Skin.init to choose its default resources. The menu
     * injector is replaced only when a Skin exists.
     */
    @Override
    public void onThemeApplyComplete(CommonBaseCompatActivity activity, int themeId) {
        Skin skin = Skin.getSkin(activity);
        if (skin != null) {
            skin.init(activity, null, activity.getDelegate(), themeId);
            activity.replaceMenuInjector(new SkinMenuInjector(skin));
        }
    }
}
