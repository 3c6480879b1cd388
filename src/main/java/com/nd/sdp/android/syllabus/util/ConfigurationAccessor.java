/*
 * Reports a configuration's layout direction as View.LAYOUT_DIRECTION_RTL or LTR on any API level.
 * On API 17 and above it asks the Configuration itself; below that it infers the direction from
 * the locale's language.
 */
package com.nd.sdp.android.syllabus.util;

import android.annotation.TargetApi;
import android.content.res.Configuration;
import android.os.Build;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

public class ConfigurationAccessor {
    public ConfigurationAccessor() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static int getLayoutDirection(Configuration conf) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return GetLayoutDirectionAccessorJB.getLayoutDirection(conf);
        } else {
            String lang = conf.locale.getLanguage();
            // The same values as returned on API 17+.
            return "ar".equalsIgnoreCase(lang) ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR;
        }
    }

    /**
     * The API 17 call sits in its own nested class so that Configuration.getLayoutDirection is
     * reached only from the branch that has passed the version check.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private static class GetLayoutDirectionAccessorJB {
        private GetLayoutDirectionAccessorJB() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
        private static int getLayoutDirection(Configuration conf) {
            return conf.getLayoutDirection();
        }
    }
}
