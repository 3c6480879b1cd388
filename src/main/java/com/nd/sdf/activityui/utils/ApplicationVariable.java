package com.nd.sdf.activityui.utils;

import android.content.Context;

/**
 * Process-wide values of the activity screens.
 */
public enum ApplicationVariable {
    INSTANCE;

    public Context applicationContext;
}
