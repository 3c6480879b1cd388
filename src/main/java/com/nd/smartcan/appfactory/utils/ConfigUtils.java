/*
 * Switches the locale of the app's resources to a language tag.
 */
package com.nd.smartcan.appfactory.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Resource configuration helpers.
 */
public class ConfigUtils {

    /**
     * Sets the resources' locale to a language tag such as "zh-CN".
     */
    public static void updateResConfig(Context context, String language) {
        // A null context or an empty tag leaves the configuration unchanged.
        if (context == null || TextUtils.isEmpty(language)) {
            return;
        }
        // forLanguageTag needs hyphens: "zh-CN" works, but "zh_CN" is ill-formed and yields an
        // empty locale.
        Locale locale = Locale.forLanguageTag(language);
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);
        // Writes the change back into the Resources object, so later lookups through it use the
        // new locale.
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
    }
}
