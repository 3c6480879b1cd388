package com.nd.qrcode.config;

import android.content.Context;

/**
 * Loading an app config from a scanned address.
 */
public interface ConfigContract {

    void loadConfig(Context context, String url);

    void unsubscribe();

    interface View2 {

        void onLoadFinished();

        void onLoadError(Context context, String message, String url);

        void onLoadSuccess(Context context, String url);
    }
}
