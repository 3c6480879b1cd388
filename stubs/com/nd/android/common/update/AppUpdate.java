// Stand-in: the app update checker. There is no update server here: it never checks.
package com.nd.android.common.update;

public class AppUpdate {

    private static final AppUpdate INSTANCE = new AppUpdate();

    public static AppUpdate instance() {
        return INSTANCE;
    }

    /**
     * Stops a pending check.
     */
    public void destroy() {
    }
}
