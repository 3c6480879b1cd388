// Stand-in: the data layer's holder of the application.
package com.nd.smartcan.datalayer.manager;

import android.content.Context;

import com.nd.smartcan.frame.util.AppContextUtils;

public final class SdkManager {

    private static final SdkManager INSTANCE = new SdkManager();

    private SdkManager() {
    }

    public static SdkManager sharedManager() {
        return INSTANCE;
    }

    public Context getApp() {
        return AppContextUtils.getContext();
    }
}
