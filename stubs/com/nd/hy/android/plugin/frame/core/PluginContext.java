// Stand-in: the host of plugins (see Plugin): its Android context.
package com.nd.hy.android.plugin.frame.core;

import android.content.Context;

public class PluginContext {
    private final Context mContext;

    public PluginContext(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }
}
