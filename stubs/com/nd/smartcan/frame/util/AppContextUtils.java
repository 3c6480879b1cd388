// Stand-in: the platform's holder of the application context. Set by the app at start; until then
// it asks the running ActivityThread for its Application.
package com.nd.smartcan.frame.util;

import android.content.Context;

public final class AppContextUtils {

    private static volatile Context sContext;

    private AppContextUtils() {
    }

    public static void setContext(Context context) {
        sContext = context == null ? null : context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        Context context = sContext;
        if (context == null) {
            try {
                context = (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                context = null;
            }
        }
        return context;
    }
}
