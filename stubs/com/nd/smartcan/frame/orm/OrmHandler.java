// Stand-in: holds the platform's shared ORMLite database helper.
package com.nd.smartcan.frame.orm;

import android.content.Context;

import com.nd.smartcan.frame.util.AppContextUtils;

public final class OrmHandler {

    private static OrmDatabaseHelper sHelper;
    private static Context sContext;

    private OrmHandler() {
    }

    public static synchronized void initialize(Context context) {
        if (sHelper == null || sContext != context.getApplicationContext()) {
            sContext = context.getApplicationContext();
            sHelper = new OrmDatabaseHelper(sContext);
        }
    }

    /** The helper, or null before initialize or once the application it was made for is gone. */
    public static synchronized OrmDatabaseHelper getOrmDatabaseHelper() {
        Context app = AppContextUtils.getContext();
        if (sHelper != null && app != null && app.getApplicationContext() != sContext) {
            sHelper = null;
            sContext = null;
        }
        return sHelper;
    }
}
