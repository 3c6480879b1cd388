package com.nd.social.component.news.util;

import android.support.v4.text.TextUtilsCompat;
import android.support.v4.view.ViewCompat;

import java.util.Locale;

/**
 * On for right-to-left languages, where the tab strip runs the other way.
 */
public final class NewsFeatureSwitch {

    private NewsFeatureSwitch() {
    }

    public static boolean isEnabled() {
        return TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL;
    }
}
