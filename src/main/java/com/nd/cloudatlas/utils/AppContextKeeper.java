/*
 * Process-wide holder of the Application object. getApplication returns null until setApplication
 * has run, so callers depend on that order.
 */
package com.nd.cloudatlas.utils;

import android.app.Application;

/**
 * 保存 Application
 */
public final class AppContextKeeper {
    private static Application sApplication;

    private AppContextKeeper() {
    }

    public static void setApplication(Application application) {
        sApplication = application;
    }

    public static Application getApplication() {
        return sApplication;
    }
}
