// Stand-in: the page SDK (server-configured pages; not served). Keeps the server address and
// environment it is configured with.
package com.nd.android.pagesdk;

import android.content.Context;

public final class PageManager {
    private static final PageManager INSTANCE = new PageManager();

    private String mServerUrl;
    private Object mEnvironment;

    private PageManager() {
    }

    public static PageManager getInstance() {
        return INSTANCE;
    }

    public void initConfig(Context context, String serverUrl, Object environment) {
        mServerUrl = serverUrl;
        mEnvironment = environment;
    }

    /** The older two-argument form (store, activity): same as initConfig without an environment. */
    public void iniConfig(Context context, String serverUrl) {
        mServerUrl = serverUrl;
    }
}
