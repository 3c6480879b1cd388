// Stand-in: the page SDK's settings; keeps its server URL.
package com.nd.android.pagesdk;

import android.content.Context;

public final class PageManager {

    private static final PageManager INSTANCE = new PageManager();

    private String mServerUrl;

    private PageManager() {
    }

    public static PageManager getInstance() {
        return INSTANCE;
    }

    public void iniConfig(Context context, String serverUrl) {
        mServerUrl = serverUrl;
    }

    public void initConfig(Context context, String serverUrl, Object environment) {
        mServerUrl = serverUrl;
    }

    public String getServerUrl() {
        return mServerUrl;
    }
}
