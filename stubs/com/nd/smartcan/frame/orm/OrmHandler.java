// Stand-in: holds the platform's shared ORMLite database helper.
package com.nd.smartcan.frame.orm;

import android.content.Context;

public final class OrmHandler {

    private static OrmDatabaseHelper sHelper;

    private OrmHandler() {
    }

    public static synchronized void initialize(Context context) {
        if (sHelper == null) {
            sHelper = new OrmDatabaseHelper(context.getApplicationContext());
        }
    }

    public static synchronized OrmDatabaseHelper getOrmDatabaseHelper() {
        return sHelper;
    }
}
