// Stand-in: the personal-page SDK's setup: keeps the server URL it is given.
package com.nd.android.pagesdk;

import android.content.Context;

public final class PageManager {

    private static final PageManager INSTANCE = new PageManager();

    private Context mContext;
    private String mServerUrl;

    private PageManager() {
    }

    public static PageManager getInstance() {
        return INSTANCE;
    }

    public void iniConfig(Context context, String serverUrl) {
        mContext = context == null ? null : context.getApplicationContext();
        mServerUrl = serverUrl;
    }

    /** The environment (the framework's ENV_TYPE) makes no difference here. */
    public void initConfig(Context context, String serverUrl, Object environment) {
        iniConfig(context, serverUrl);
    }

    public String getServerUrl() {
        return mServerUrl;
    }
}
