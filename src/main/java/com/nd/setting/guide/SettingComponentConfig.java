/*
 * Static switches for the settings screen, which default to shown until initConfigs reads them,
 * plus the logo resource id that is resolved by name.
 */
package com.nd.setting.guide;

import android.content.Context;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

/**
 * 设置组件的界面配置：是否显示各项、关于我们的图标
 */
final class SettingComponentConfig {
    private static boolean sShowFontSize = true;
    private static boolean sShowClearCache = true;
    private static int sAboutUsLogoResId;

    private SettingComponentConfig() {
    }

    /**
     * The bean must not be null, and a missing key keeps its value true.
     */
    static void initConfigs(IConfigBean configBean) {
        sShowFontSize = configBean.getPropertyBool("show_font_size", true);
        sShowClearCache = configBean.getPropertyBool("show_clear_cache", true);
    }

    /**
     * 组件配置 about_us_logo 为图片名（不含扩展名），找不到时为 0
     */
    static void setsAboutUsLogoResId(Context context, IConfigBean configBean) {
        String name = configBean.getProperty("about_us_logo", "");
        // The lookup searches only this package's drawables, so a drawable of another package is
        // not found.
        sAboutUsLogoResId = TextUtils.isEmpty(name) ? 0
                : context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
