/*
 * Gives back a context whose resources use the locale chosen in SkinManager, but only on newer
 * Android releases.
 */
package com.nd.android.skin.util;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import com.nd.android.skin.loader.SkinManager;
import com.nd.android.skin.log.Logger;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Locale;

public final class LanguageUtils {
    private static final String TAG = "LanguageUtils";

    public LanguageUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Context getContextSinceAPI24(Context context) {
        Logger.i(TAG, "current android sdk version is " + Build.VERSION.SDK_INT);
        // Applies from API 25 (N_MR1) up with a non-null context; older versions, a null
        // configuration or a null app locale return the input unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && context != null) {
            Configuration config = context.getResources().getConfiguration();
            Locale locale = SkinManager.getInstance().getAppLocale();
            if (config != null && locale != null) {
                config.setLocale(locale);
                context = context.createConfigurationContext(config);
            }
        }
        return context;
    }
}
