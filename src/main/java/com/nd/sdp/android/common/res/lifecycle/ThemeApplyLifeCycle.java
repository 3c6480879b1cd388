/*
 * Hooks into a CommonBaseCompatActivity's setup. While the base context is attached, it
 * initializes RememberHolder with the application context. In the theme hooks, it sets the
 * CommonBase theme and overlays the font style chosen by FontPref.
 */
package com.nd.sdp.android.common.res.lifecycle;

import android.content.Context;
import android.support.annotation.Keep;

import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.android.common.res.FontPref;
import com.nd.sdp.android.common.res.life_cycle.R;
import com.nd.sdp.android.common.res.setting.RememberHolder;
import com.nd.sdp.imapp.fix.Hack;

/**
 *  提供修改 活动主题的配置
 */
@Keep
public class ThemeApplyLifeCycle extends ActivityLifeCycleAdapter implements IAttachBaseContextLifeCycle{

    public ThemeApplyLifeCycle() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Context onAttachBaseContext(CommonBaseCompatActivity activity, Context base) {
        // Passes the application context rather than the activity's, and returns base unchanged so
        // the activity keeps its own context.
        RememberHolder.INSTANCE.init(base.getApplicationContext());
        return  base;
    }

    @Override
    public void onApplyTheme(CommonBaseCompatActivity activity) {
        activity.setTheme(R.style.CommonBase_Theme);
    }

    @Override
    public void onApplyThemeStyle(CommonBaseCompatActivity activity) {
        // applyStyle with force set to true lets the font style's attributes override any the
        // current theme already defines.
        activity.getTheme().applyStyle(FontPref.getFontStyle(), true);
    }
}
