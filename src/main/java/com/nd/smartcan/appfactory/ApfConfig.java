/*
 * Carries the application context, which AppFactory.init writes into the package-private field.
 */
package com.nd.smartcan.appfactory;

import android.content.Context;

/**
 * The framework's start settings.
 */
public class ApfConfig {

    Context mContext;

    public Context getContext() {
        return mContext;
    }
}
