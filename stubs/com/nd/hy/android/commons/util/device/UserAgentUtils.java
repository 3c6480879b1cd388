// Stand-in: user-agent helper of the e-learning commons library (not served): "<package>/<version>
// (Android <release>; <model>)".
package com.nd.hy.android.commons.util.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public final class UserAgentUtils {
    private UserAgentUtils() {
    }

    public static String get(Context context) {
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            version = "";
        }
        return context.getPackageName() + "/" + (version == null ? "" : version)
                + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }
}
